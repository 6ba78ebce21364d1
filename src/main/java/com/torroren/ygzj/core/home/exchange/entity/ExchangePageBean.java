/*
 * Holds a couponMoney amount as text and a remark string, both exposed through getters only, with
 * no parsing or checks.
 */
package com.torroren.ygzj.core.home.exchange.entity;

public class ExchangePageBean {

    private String couponMoney;
    private String remark;

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "ExchangePageBean{" +
                "couponMoney='" + couponMoney + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
