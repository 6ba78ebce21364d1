/*
 * Holds a property fee price and an end time, both raw strings that stay null unless set from
 * outside the class.
 */
package com.torroren.ygzj.core.service.entity;

public class PropertyAmountBean {

    private String price;
    private String endTime;

    public String getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "PropertyAmountBean{" +
                "price='" + price + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
