/*
 * A shop list entry with id, name, logo and address, read-only and Serializable for Java object
 * serialization.
 */
package com.torroren.ygzj.core.home.hishop.entity;

import java.io.Serializable;

/**
 * Holds a subset of HiShopInfoBean's fields but is a separate type, not a parent or child of that
 * class.
 */
public class ItemHiShopBean implements Serializable {

    private String id;
    private String merchantName;
    private String merchantLogo;
    private String contactAddress;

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

    @Override
    public String toString() {
        return "ItemHiShopBean{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                '}';
    }
}
