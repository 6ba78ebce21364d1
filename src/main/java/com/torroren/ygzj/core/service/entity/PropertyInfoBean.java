/*
 * Serializable holder for one property's fee details. PropertyInfoActivity receives it from the
 * getPropertyInfo response and forwards it as an intent extra to PropertyFeeRechargeActivity.
 * Every field is a String, including price, area and due time, so the activity shows them as
 * received; the only formatting is the unit suffix added to the price. Any field may be null, and
 * the activity shows "" in that case.
 */
package com.torroren.ygzj.core.service.entity;

import java.io.Serializable;

public class PropertyInfoBean implements Serializable {

    private String customerName;
    /**
     * The activity does not display doorno (it shows newDoorno as the account number), but doorno
     * still travels with the bean in the recharge extra.
     */
    private String doorno;
    private String newDoorno;
    private String contactsName;
    private String contactsMobile;
    /**
     * Stored as text with no numeric check; a value of "2.5" is shown as "2.5元/平方".
     */
    private String unitPrice;
    private String theRoomName;
    /**
     * Shown exactly as received, with no unit added.
     */
    private String roomArea;
    /**
     * Shown as received, with no date parsing or formatting.
     */
    private String feeDueTime;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDoorno() {
        return doorno;
    }

    public void setDoorno(String doorno) {
        this.doorno = doorno;
    }

    public String getNewDoorno() {
        return newDoorno;
    }

    public void setNewDoorno(String newDoorno) {
        this.newDoorno = newDoorno;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTheRoomName() {
        return theRoomName;
    }

    public void setTheRoomName(String theRoomName) {
        this.theRoomName = theRoomName;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getFeeDueTime() {
        return feeDueTime;
    }

    public void setFeeDueTime(String feeDueTime) {
        this.feeDueTime = feeDueTime;
    }
}
