/*
 * Holds the fee and payment state of one vehicle's parking session: plate, entry time, charged,
 * paid, remaining and discount amounts, coupon, order and status values, and timestamps. Each
 * field is set and read only through plain setters and getters with no checks or derived values.
 * Relations such as the remaining amount equalling the charge minus the paid amount are therefore
 * not enforced here. Unlike the other two beans, it does not implement Serializable.
 */
package com.torroren.ygzj.core.home.park.entity;

/**
 * No constructor is declared, so the default no-argument one builds an instance with every field
 * null; code reading a getter has to handle null before parsing.
 */
public class ParkPayFeeBean {

    private String id;
    private String busdId;
    private String plateNumber;
    /**
     * Times are kept as text, so their format and time zone are whatever the setter was given, and
     * ordering them as plain strings is only correct when they share a fixed-width format.
     */
    private String entranceTime;
    /**
     * Money values are strings; comparing them as text misorders amounts, for example "10" sorts
     * before "9", so they must be parsed before comparing or summing.
     */
    private String parkingFee;
    private String paidFee;
    /**
     * Paid and remaining amounts are split into park and service parts alongside totals, and each
     * is set independently.
     */
    private String paidServiceFee;
    /**
     * Nothing here keeps this total equal to remainingParkFee plus remainingServiceFee; setting
     * one part leaves the total unchanged, so callers must update all three together.
     */
    private String remainingFee;
    private String remainingParkFee;
    private String remainingServiceFee;
    private String parkingId;
    /**
     * discountAmount and couponDiscountFee are separate fields, and neither is subtracted from any
     * other amount by this class.
     */
    private String discountAmount;
    private String verificationInfo;
    private String orderNo;
    /**
     * status and payStatus are distinct strings whose allowed values are not defined in this
     * class.
     */
    private String status;
    private String couponId;
    private String couponDiscountFee;
    private String payFee;
    private String payStatus;
    private String payTime;
    private String createdTime;
    private String modifiedTime;
    /**
     * The only boxed numeric field: it stays null until set, and unboxing a null Long into a long
     * throws NullPointerException.
     */
    private Long stayedTime;
    private String parkingName;
    private String lastPayTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusdId() {
        return busdId;
    }

    public void setBusdId(String busdId) {
        this.busdId = busdId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public String getPaidServiceFee() {
        return paidServiceFee;
    }

    public void setPaidServiceFee(String paidServiceFee) {
        this.paidServiceFee = paidServiceFee;
    }

    public String getRemainingFee() {
        return remainingFee;
    }

    public void setRemainingFee(String remainingFee) {
        this.remainingFee = remainingFee;
    }

    public String getRemainingParkFee() {
        return remainingParkFee;
    }

    public void setRemainingParkFee(String remainingParkFee) {
        this.remainingParkFee = remainingParkFee;
    }

    public String getRemainingServiceFee() {
        return remainingServiceFee;
    }

    public void setRemainingServiceFee(String remainingServiceFee) {
        this.remainingServiceFee = remainingServiceFee;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getVerificationInfo() {
        return verificationInfo;
    }

    public void setVerificationInfo(String verificationInfo) {
        this.verificationInfo = verificationInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(String couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Long getStayedTime() {
        return stayedTime;
    }

    public void setStayedTime(Long stayedTime) {
        this.stayedTime = stayedTime;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while stayedTime is printed bare, so a null
        // string shows as 'null' and a null stayedTime as null.
        return "ParkPayFeeBean{" +
                "id='" + id + '\'' +
                ", busdId='" + busdId + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", entranceTime='" + entranceTime + '\'' +
                ", parkingFee='" + parkingFee + '\'' +
                ", paidFee='" + paidFee + '\'' +
                ", paidServiceFee='" + paidServiceFee + '\'' +
                ", remainingFee='" + remainingFee + '\'' +
                ", remainingParkFee='" + remainingParkFee + '\'' +
                ", remainingServiceFee='" + remainingServiceFee + '\'' +
                ", parkingId='" + parkingId + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", verificationInfo='" + verificationInfo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", status='" + status + '\'' +
                ", couponId='" + couponId + '\'' +
                ", couponDiscountFee='" + couponDiscountFee + '\'' +
                ", payFee='" + payFee + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", payTime='" + payTime + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", modifiedTime='" + modifiedTime + '\'' +
                ", stayedTime=" + stayedTime +
                ", parkingName='" + parkingName + '\'' +
                '}';
    }
}
