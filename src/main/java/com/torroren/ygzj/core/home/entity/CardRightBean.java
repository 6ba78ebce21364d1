/*
 * Holds one merchant entry: id, merchantName, merchantLogo, contactAddress, contactMobile and
 * discount, all strings read through getters only. No constructor or setter exists, so instances
 * are filled reflectively and are not changed afterward.
 */
package com.torroren.ygzj.core.home.entity;

public class CardRightBean {

    private String id;
    private String merchantName;
    private String merchantLogo;
    private String contactAddress;
    private String contactMobile;
    /**
     * Discount is untyped text; nothing here checks its format or range, so display or arithmetic
     * code must parse it itself.
     */
    private String discount;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getDiscount() {
        return discount;
    }

    @Override
    public String toString() {
        return "CardRightBean{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
