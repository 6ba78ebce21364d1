/*
 * Read-only saved address: id, province, city, county, street, detail line, recipient name and
 * mobile, plus a default flag.
 */
package com.torroren.ygzj.core.gethome.entity;

public class AddressInfoBean {

    /**
     * The id and the default flag set this apart from AddressInfoDetailBean, which holds the same
     * location and contact fields without them.
     */
    private String id;
    /**
     * The four region fields are separate strings; nothing here joins them into one line.
     */
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    private String name;
    private String mobile;
    /**
     * addressDefault is false unless filled, and it is read through isAddressDefault.
     */
    private boolean addressDefault;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isAddressDefault() {
        return addressDefault;
    }

    @Override
    public String toString() {
        return "AddressInfoBean{" +
                "id='" + id + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", street='" + street + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", addressDefault=" + addressDefault +
                '}';
    }
}
