/*
 * Describes one add-on benefit card offer: its schedule times, stock and sale counters, price and
 * cash figures, review and creation metadata, and display data such as name, image and sort order.
 * Each field is stored and returned as given by a plain getter and setter, with no validation and
 * no derived values. Times are boxed Long values, and almost everything else, counts and prices
 * included, is a String, so callers parse these before comparing or adding. toString prints every
 * field for logging.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

/**
 * 附加利益卡
 */

public class SuperGoods implements Serializable {

    /**
     * A boxed Long, so an absent value stays null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long beginTime;
    /**
     * A text count with no parsing here, so an empty or non-numeric value passes through the
     * setter unchanged.
     */
    private String buyNum;
    /**
     * A money amount as a String; parse it, for example with BigDecimal, before doing arithmetic,
     * and expect null when it is not set.
     */
    private String buyTotalPrice;
    private String cash;
    private String cashNumber;
    private String checkBy;
    /**
     * Like the other times, a Long whose unit this class does not fix; it stays null until set.
     */
    private Long checkTime;
    private String createBy;
    private Long createTime;
    /**
     * Nothing checks that endTime is after beginTime.
     */
    private Long endTime;
    /**
     * An identifier as a String. Because equals and hashCode are not overridden, two beans with
     * the same id are still distinct objects in sets or maps.
     */
    private String id;
    private String img;
    private String info;
    private String inventory;
    /**
     * A flag kept as a String, like isExpire; this class does not limit it to any set of values.
     */
    private String isAllUser;

    /**
     * Callers must test the string value, as in equals("0"); a null or any other string does not
     * match that case.
     */
    private String isExpire;    //0 未失效

    /**
     * Held as text like the other counts; nothing here compares it with buyNum or inventory.
     */
    private String limitedNum;
    private String merchantDistrictId;
    private String name;
    private String price;
    private String remarks;
    private String sellSum;
    private String showNum;
    /**
     * A string sort key, so sorting on it as text puts "10" before "2"; convert it to a number to
     * get the display order.
     */
    private String sortNo;
    private String status;
    /**
     * Any string is accepted, and values outside those listed are not rejected here.
     */
    private String type;    //0 银卡 1 金卡 2 黑钻

    private String useNum;
    private String useTotalPrice;


    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getBuyTotalPrice() {
        return buyTotalPrice;
    }

    public void setBuyTotalPrice(String buyTotalPrice) {
        this.buyTotalPrice = buyTotalPrice;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCashNumber() {
        return cashNumber;
    }

    public void setCashNumber(String cashNumber) {
        this.cashNumber = cashNumber;
    }

    public String getCheckBy() {
        return checkBy;
    }

    public void setCheckBy(String checkBy) {
        this.checkBy = checkBy;
    }

    public Long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Long checkTime) {
        this.checkTime = checkTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getIsAllUser() {
        return isAllUser;
    }

    public void setIsAllUser(String isAllUser) {
        this.isAllUser = isAllUser;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public String getLimitedNum() {
        return limitedNum;
    }

    public void setLimitedNum(String limitedNum) {
        this.limitedNum = limitedNum;
    }

    public String getMerchantDistrictId() {
        return merchantDistrictId;
    }

    public void setMerchantDistrictId(String merchantDistrictId) {
        this.merchantDistrictId = merchantDistrictId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSellSum() {
        return sellSum;
    }

    public void setSellSum(String sellSum) {
        this.sellSum = sellSum;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public String getUseTotalPrice() {
        return useTotalPrice;
    }

    public void setUseTotalPrice(String useTotalPrice) {
        this.useTotalPrice = useTotalPrice;
    }

    @Override
    public String toString() {
        // Labels the output SuperCardListInfo rather than the class name, so search logs for that
        // text; null fields print as null, and strings are quoted while the Long times are not.
        return "SuperCardListInfo{" +
                "beginTime=" + beginTime +
                ", buyNum='" + buyNum + '\'' +
                ", buyTotalPrice='" + buyTotalPrice + '\'' +
                ", cash='" + cash + '\'' +
                ", cashNumber='" + cashNumber + '\'' +
                ", checkBy='" + checkBy + '\'' +
                ", checkTime=" + checkTime +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", endTime=" + endTime +
                ", id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", info='" + info + '\'' +
                ", inventory='" + inventory + '\'' +
                ", isAllUser='" + isAllUser + '\'' +
                ", isExpire='" + isExpire + '\'' +
                ", limitedNum='" + limitedNum + '\'' +
                ", merchantDistrictId='" + merchantDistrictId + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", remarks='" + remarks + '\'' +
                ", sellSum='" + sellSum + '\'' +
                ", showNum='" + showNum + '\'' +
                ", sortNo='" + sortNo + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", useNum='" + useNum + '\'' +
                ", useTotalPrice='" + useTotalPrice + '\'' +
                '}';
    }
}
