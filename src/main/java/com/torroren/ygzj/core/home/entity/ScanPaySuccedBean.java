/*
 * Holds the merchantName, payAmount and couponAmount strings for one result, read-only through
 * getters.
 */
package com.torroren.ygzj.core.home.entity;

public class ScanPaySuccedBean {

    private String merchantName;
    /**
     * The amounts are text, so any total must parse them and treat null as absent.
     */
    private String payAmount;
    private String couponAmount;

    public String getMerchantName() {
        return merchantName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    @Override
    public String toString() {
        return "ScanPaySuccedBean{" +
                "merchantName='" + merchantName + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                '}';
    }
}
