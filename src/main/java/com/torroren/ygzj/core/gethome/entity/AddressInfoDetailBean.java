/*
 * Read-only address detail with the same region, address, name and mobile fields as
 * AddressInfoBean, but with no id and no default flag.
 */
package com.torroren.ygzj.core.gethome.entity;

public class AddressInfoDetailBean {

    /**
     * Every field is a string with no setter, so an instance made with new returns null from each
     * getter.
     */
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    private String name;
    private String mobile;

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

    /**
     * Prints all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "AddressInfoDetailBean{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", street='" + street + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
