/*
 * Holds only a merchant id and merchantName, separate from the same-named nested classes
 * elsewhere, which carry more fields.
 */
package com.torroren.ygzj.core.home.exchange.entity;

public class MerchantBean {

    private String id;
    private String merchantName;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public String toString() {
        return "MerchantBean{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                '}';
    }
}
