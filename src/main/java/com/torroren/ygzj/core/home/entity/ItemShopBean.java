/*
 * Holds one merchant's id, name, logo, address, mobile number and business hours as strings with
 * getters only, so fields are assigned reflectively and are not changed afterward.
 */
package com.torroren.ygzj.core.home.entity;

public class ItemShopBean {

    private String id;
    private String merchantName;
    private String merchantLogo;
    private String contactAddress;
    private String contactMobile;
    /**
     * The start and end business times are independent text values. Nothing here checks their
     * format or that the start comes before the end, so any open-now test must parse both and
     * handle either being null.
     */
    private String startBusinessTime;
    private String endBusinessTime;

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

    public String getStartBusinessTime() {
        return startBusinessTime;
    }

    public String getEndBusinessTime() {
        return endBusinessTime;
    }

    @Override
    public String toString() {
        return "ItemShopBean{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", startBusinessTime='" + startBusinessTime + '\'' +
                ", endBusinessTime='" + endBusinessTime + '\'' +
                '}';
    }
}
