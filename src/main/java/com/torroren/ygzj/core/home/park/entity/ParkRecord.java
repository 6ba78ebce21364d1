/*
 * Serializable record of one parking stay, holding the plate, lot name, user type, entry and exit
 * times, stay length, fee, online and offline payments, and any coupon used. Every value is a
 * String stored exactly as set, so display and arithmetic are left to callers. toString prints all
 * eleven fields for logging.
 */
package com.torroren.ygzj.core.home.park.entity;

import java.io.Serializable;

/**
 * Every field is a String, which is itself serializable, so default serialization covers the whole
 * object with no custom handling.
 */
public class ParkRecord implements Serializable {

    private String plateNumber;
    private String parkingName;
    private String userType;
    private String entranceTime;
    private String exitTime;
    /**
     * Held as a String here but as a Long in ParkPayFeeBean, so copying between the two needs an
     * explicit conversion and a null check.
     */
    private String stayedTime;
    private String parkingFee;
    /**
     * Online and offline payments are separate and no paid total is stored; a caller wanting the
     * sum parses and adds them, for example "5.00" and "3.00" give 8.00.
     */
    private String paidOnlineFee;
    private String paidOfflineFee;
    /**
     * couponName and couponDiscountFee are set independently, so a discount can be present while
     * the name is null, or the reverse.
     */
    private String couponName;
    private String couponDiscountFee;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public String getStayedTime() {
        return stayedTime;
    }

    public void setStayedTime(String stayedTime) {
        this.stayedTime = stayedTime;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public String getPaidOnlineFee() {
        return paidOnlineFee;
    }

    public void setPaidOnlineFee(String paidOnlineFee) {
        this.paidOnlineFee = paidOnlineFee;
    }

    public String getPaidOfflineFee() {
        return paidOfflineFee;
    }

    public void setPaidOfflineFee(String paidOfflineFee) {
        this.paidOfflineFee = paidOfflineFee;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(String couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty string prints as '' and can be told
        // apart from a null, which prints as 'null'.
        return "ParkRecord{" +
                "plateNumber='" + plateNumber + '\'' +
                ", parkingName='" + parkingName + '\'' +
                ", userType='" + userType + '\'' +
                ", entranceTime='" + entranceTime + '\'' +
                ", exitTime='" + exitTime + '\'' +
                ", stayedTime='" + stayedTime + '\'' +
                ", parkingFee='" + parkingFee + '\'' +
                ", paidOnlineFee='" + paidOnlineFee + '\'' +
                ", paidOfflineFee='" + paidOfflineFee + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponDiscountFee='" + couponDiscountFee + '\'' +
                '}';
    }
}
