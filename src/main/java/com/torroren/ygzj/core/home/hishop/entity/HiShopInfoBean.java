/*
 * Read-only shop detail: name, logo, floor image, contact data, business hours, remarks and a
 * member favorite flag. Everything is text except the favorite flag, and nothing in the class
 * assigns any field.
 */
package com.torroren.ygzj.core.home.hishop.entity;

public class HiShopInfoBean {

    private String id;
    private String merchantName;
    private String merchantLogo;
    private String merchantFloorImg;
    private String contactAddress;
    private String contactMobile;
    /**
     * Opening and closing times are separate strings, with no parsing and no check that the start
     * comes before the end.
     */
    private String startBusinessTime;
    private String endBusinessTime;
    private String remarks;
    /**
     * Because the type is primitive boolean, a missing value reads false; HelpGoodsBean holds a
     * comparable flag as text in favoriteStatus.
     */
    private boolean memberFavorite;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantFloorImg() {
        return merchantFloorImg;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getStartBusinessTime() {
        return startBusinessTime;
    }

    public String getEndBusinessTime() {
        return endBusinessTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isMemberFavorite() {
        return memberFavorite;
    }

    @Override
    public String toString() {
        // The boolean prints unquoted while every string prints in single quotes, and a null
        // string shows as 'null'.
        return "HiShopInfoBean{" +
                "id='" + id + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", merchantFloorImg='" + merchantFloorImg + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", startBusinessTime='" + startBusinessTime + '\'' +
                ", endBusinessTime='" + endBusinessTime + '\'' +
                ", remarks='" + remarks + '\'' +
                ", memberFavorite=" + memberFavorite +
                '}';
    }
}
