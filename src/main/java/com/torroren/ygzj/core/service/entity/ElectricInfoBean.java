/*
 * Models an electricity meter account: door number, meter number, customer and room, contact name
 * and mobile, quantity, unit price and balance. It is Serializable with no declared
 * serialVersionUID, so its stream format follows the field list and changes when the fields
 * change.
 */
package com.torroren.ygzj.core.service.entity;

import java.io.Serializable;

public class ElectricInfoBean implements Serializable {

    /**
     * Every field starts null because nothing in the class assigns one.
     */
    private String newDoorno;
    private String instrumentNo;
    private String customerName;
    private String theRoomName;
    private String contactsName;
    private String contactsMobile;
    /**
     * Quantity, unit price and balance are raw strings. Any arithmetic on them, such as quantity
     * times unit price, needs parsing and a null check first.
     */
    private String quantity;
    private String unitPrice;
    private String balance;

    public String getNewDoorno() {
        return newDoorno;
    }

    public String getInstrumentNo() {
        return instrumentNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTheRoomName() {
        return theRoomName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        return "ElectricInfoBean{" +
                "newDoorno='" + newDoorno + '\'' +
                ", instrumentNo='" + instrumentNo + '\'' +
                ", customerName='" + customerName + '\'' +
                ", theRoomName='" + theRoomName + '\'' +
                ", contactsName='" + contactsName + '\'' +
                ", contactsMobile='" + contactsMobile + '\'' +
                ", quantity='" + quantity + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", balance='" + balance + '\'' +
                '}';
    }
}
