/*
 * Holds the detail of one purchased goods entry. It carries ids and order number, status, the
 * module name, the SKU's title, image, prices and attributes, a free info text, and begin, end and
 * creation times. Two flags complete it. Every field has only a getter, so an instance keeps the
 * values it was built with. Prices and times stay as text, and callers parse or format them.
 */
package com.torroren.ygzj.core.user.entity;

public class MyGoodsInfoBean {

    private String id;
    private String orderNo;
    private String status;
    private String showModuleName;
    private String skuTitle;
    private String skuMainImages;
    /**
     * Both prices are strings. Compare or add them only after parsing, and note that a missing
     * price is null, not zero.
     */
    private String skuDiscountPrice;
    private String skuOriginalPrice;
    private String attrsStr;
    private String info;
    /**
     * Begin, end and creation times are unparsed text, so their format is whatever the source
     * supplied.
     */
    private String beginTime;
    private String endTime;
    private String createdTime;
    /**
     * Both flags are primitives, so a value that was never set reads as false rather than null.
     */
    private boolean packages;
    private boolean canRefund;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getShowModuleName() {
        return showModuleName;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSkuMainImages() {
        return skuMainImages;
    }

    public String getSkuDiscountPrice() {
        return skuDiscountPrice;
    }

    public String getSkuOriginalPrice() {
        return skuOriginalPrice;
    }

    public String getAttrsStr() {
        return attrsStr;
    }

    public String getInfo() {
        return info;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public boolean isPackages() {
        return packages;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    @Override
    public String toString() {
        return "MyGoodsInfoBean{" +
                "id='" + id + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", status='" + status + '\'' +
                ", showModuleName='" + showModuleName + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", skuMainImages='" + skuMainImages + '\'' +
                ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                ", attrsStr='" + attrsStr + '\'' +
                ", info='" + info + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", packages=" + packages +
                ", canRefund=" + canRefund +
                '}';
    }
}
