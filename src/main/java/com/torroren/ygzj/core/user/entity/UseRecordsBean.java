/*
 * Holds one record of merchant name, amount and creation time. All three are Strings, readable
 * only through getters and never assigned in this class.
 */
package com.torroren.ygzj.core.user.entity;

public class UseRecordsBean {

    private String merchantName;
    private String amount;
    private String createdTime;

    public String getMerchantName() {
        return merchantName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    @Override
    public String toString() {
        return "UseRecordsBean{" +
                "merchantName='" + merchantName + '\'' +
                ", amount='" + amount + '\'' +
                ", createdTime='" + createdTime + '\'' +
                '}';
    }
}
