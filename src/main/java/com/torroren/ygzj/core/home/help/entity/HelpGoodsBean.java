/*
 * Read-only detail for one help item: schedule dates, discount and purchase limits, counters, and
 * the member's link to the item, plus nested item, stock and merchant records. No field has a
 * setter or a constructor, so every value comes from outside the class and unset ones read null.
 * All scalar values, including flags and counts, are text; this differs from HelpListPageBean,
 * where the discount is an int, so code moving values between the two must convert them. toString
 * prints every field and delegates to the three nested beans.
 */
package com.torroren.ygzj.core.home.help.entity;

public class HelpGoodsBean {

    private String id;
    private String merchantId;
    /**
     * A single string stored next to the nested merchant record; the class does not tie it to
     * merchant.getMerchantName().
     */
    private String merchantNames;
    /**
     * beginDate, endDate and letTime are independent strings. Nothing computes letTime from the
     * two dates, so the three values can disagree.
     */
    private String beginDate;
    private String endDate;
    private String letTime;
    private String discount;
    /**
     * maxBuy and surplus are text counts, so comparing them needs parsing first. Compared as
     * strings, "10" sorts before "2", which puts them in the wrong order.
     */
    private String maxBuy;
    private String surplus;
    private String views;
    private String joinNum;
    private String remarks;
    /**
     * This status is text, not a boolean like HiShopInfoBean.memberFavorite, so the class leaves
     * its meaning to whatever comparison the caller makes.
     */
    private String favoriteStatus;
    /**
     * helpMemberRefId and helpMemberRefStatus belong together but are separate fields, and either
     * one may be null on its own.
     */
    private String helpMemberRefId;
    private String helpMemberRefStatus;
    private SkuBean sku;
    private StockBean stock;
    private MerchantBean merchant;

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLetTime() {
        return letTime;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMaxBuy() {
        return maxBuy;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getViews() {
        return views;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public String getHelpMemberRefId() {
        return helpMemberRefId;
    }

    public String getHelpMemberRefStatus() {
        return helpMemberRefStatus;
    }

    public SkuBean getSku() {
        return sku;
    }

    public StockBean getStock() {
        return stock;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    /**
     * Nested beans print through their own toString, so a null sku prints as sku=null while a
     * filled one expands inline.
     */
    @Override
    public String toString() {
        return "HelpGoodsBean{" +
                "id='" + id + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantNames='" + merchantNames + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", letTime='" + letTime + '\'' +
                ", discount='" + discount + '\'' +
                ", maxBuy='" + maxBuy + '\'' +
                ", surplus='" + surplus + '\'' +
                ", views='" + views + '\'' +
                ", joinNum='" + joinNum + '\'' +
                ", remarks='" + remarks + '\'' +
                ", favoriteStatus='" + favoriteStatus + '\'' +
                ", helpMemberRefId='" + helpMemberRefId + '\'' +
                ", helpMemberRefStatus='" + helpMemberRefStatus + '\'' +
                ", sku=" + sku +
                ", stock=" + stock +
                ", merchant=" + merchant +
                '}';
    }

    /**
     * Holds both mainImages and images, each as a single string, unlike GroupDetailBean.SkuBean,
     * which has only mainImages. Each nested SkuBean is a distinct type.
     */
    public static class SkuBean {

        private String title;
        private String mainImages;
        private String images;
        private String attrs;
        private String discountPrice;
        private String originalPrice;

        public String getTitle() {
            return title;
        }

        public String getMainImages() {
            return mainImages;
        }

        public String getImages() {
            return images;
        }

        public String getAttrs() {
            return attrs;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        @Override
        public String toString() {
            return "SkuBean{" +
                    "title='" + title + '\'' +
                    ", mainImages='" + mainImages + '\'' +
                    ", images='" + images + '\'' +
                    ", attrs='" + attrs + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    '}';
        }
    }

    /**
     * A text stock count; it is a distinct type from ProPertyGoodsBean.StockBean and
     * GroupDetailBean.StockBean despite having the same shape.
     */
    public static class StockBean {

        private String stock;

        public String getStock() {
            return stock;
        }

        @Override
        public String toString() {
            return "StockBean{" +
                    "stock='" + stock + '\'' +
                    '}';
        }
    }

    /**
     * Adds business start and end times to the merchant fields found in
     * GroupDetailBean.MerchantBean. Both times are plain text, with no check that the start comes
     * before the end.
     */
    public static class MerchantBean {

        private String id;
        private String contactMobile;
        private String merchantName;
        private String merchantLogo;
        private String contactAddress;
        private String startBusinessTime;
        private String endBusinessTime;

        public String getId() {
            return id;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantLogo() {
            return merchantLogo;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public String getStartBusinessTime() {
            return startBusinessTime;
        }

        public String getEndBusinessTime() {
            return endBusinessTime;
        }

        @Override
        public String toString() {
            return "MerchantBean{" +
                    "id='" + id + '\'' +
                    ", contactMobile='" + contactMobile + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantLogo='" + merchantLogo + '\'' +
                    ", contactAddress='" + contactAddress + '\'' +
                    ", startBusinessTime='" + startBusinessTime + '\'' +
                    ", endBusinessTime='" + endBusinessTime + '\'' +
                    '}';
        }
    }
}
