/*
 * Read-only view of one group-buy detail: top-level deal data plus nested item, stock, merchant,
 * joined-member and other-group records. No field is assigned anywhere in the class, so every
 * value arrives from outside it; unset references stay null and the three booleans default to
 * false. Counts, prices and dates are all text, so any arithmetic or comparison needs parsing by
 * the caller. toString walks the whole tree by calling each nested bean's own toString.
 */
package com.torroren.ygzj.core.home.group.entity;

import java.util.List;

public class GroupDetailBean {

    private String id;
    private String merchantId;
    private String endDate;
    private String views;
    private String joinNum;
    /**
     * This count is kept as text, so "3" must be parsed before it can be compared with zero, and
     * Integer.parseInt throws on null or "".
     */
    private String leftGrouponNum;
    private String grouponPrice;
    private String orderNo;
    private String remarks;
    /**
     * Because the type is primitive, a missing value reads as false rather than null, and callers
     * cannot tell an absent flag from an explicit false.
     */
    private boolean paid;
    private boolean favoriteMerchant;
    /**
     * Its getter is named isIsOriginalPrice, with the prefix doubled; renaming the field does not
     * rename the getter, so keep the two in step by hand.
     */
    private boolean isOriginalPrice;
    private SkuBean sku;
    private StockBean stock;
    private MerchantBean merchant;
    /**
     * This is a list of joined members, while grouponList below is a single wrapper object that
     * holds its own list and total; either one may be null.
     */
    private List<JoinListBean> grouponJoinList;
    private GrouponListBean grouponList;

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getViews() {
        return views;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getLeftGrouponNum() {
        return leftGrouponNum;
    }

    public String getGrouponPrice() {
        return grouponPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isFavoriteMerchant() {
        return favoriteMerchant;
    }

    public boolean isIsOriginalPrice() {
        return isOriginalPrice;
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
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this bean.
     */
    public List<JoinListBean> getGrouponJoinList() {
        return grouponJoinList;
    }

    public GrouponListBean getGrouponList() {
        return grouponList;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while booleans, nested beans and lists are not. A
        // null string prints as 'null', which looks the same as the literal text null.
        return "GroupDetailBean{" +
                "id='" + id + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", endDate='" + endDate + '\'' +
                ", views='" + views + '\'' +
                ", joinNum='" + joinNum + '\'' +
                ", leftGrouponNum='" + leftGrouponNum + '\'' +
                ", grouponPrice='" + grouponPrice + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", remarks='" + remarks + '\'' +
                ", paid=" + paid +
                ", favoriteMerchant=" + favoriteMerchant +
                ", isOriginalPrice=" + isOriginalPrice +
                ", sku=" + sku +
                ", stock=" + stock +
                ", merchant=" + merchant +
                ", grouponJoinList=" + grouponJoinList +
                ", grouponList=" + grouponList +
                '}';
    }

    /**
     * Item snapshot inside the detail. mainImages and attrs are each a single string, so the class
     * holds each as one value and does no splitting.
     */
    public static class SkuBean {

        private String id;
        private String title;
        private String mainImages;
        private String attrs;
        /**
         * Both prices are text, and nothing checks that discountPrice is below originalPrice.
         */
        private String discountPrice;
        private String originalPrice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMainImages() {
            return mainImages;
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
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", mainImages='" + mainImages + '\'' +
                    ", attrs='" + attrs + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    '}';
        }
    }

    /**
     * Wraps a single stock count as text; it is a distinct type from the StockBean nested in the
     * other beans.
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
     * Merchant contact data. Its id is separate from the outer merchantId field, and the class
     * does not check that the two match.
     */
    public static class MerchantBean {

        private String id;
        private String merchantName;
        private String merchantLogo;
        private String contactAddress;
        private String contactMobile;

        public String getId() {
            return id;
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

        public String getContactMobile() {
            return contactMobile;
        }

        @Override
        public String toString() {
            return "MerchantBean{" +
                    "id='" + id + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantLogo='" + merchantLogo + '\'' +
                    ", contactAddress='" + contactAddress + '\'' +
                    ", contactMobile='" + contactMobile + '\'' +
                    '}';
        }
    }

    /**
     * Keeps only a head image per joined member; the outer toString prints each list entry through
     * this method.
     */
    public static class JoinListBean {

        private String headImg;

        public String getHeadImg() {
            return headImg;
        }

        @Override
        public String toString() {
            return "JoinListBean{" +
                    "headImg='" + headImg + '\'' +
                    '}';
        }
    }

    /**
     * total is text and is not derived from records, so nothing ties it to records.size(); for
     * example, a total of "12" with 5 records is kept exactly as given.
     */
    public static class GrouponListBean {

        private String total;
        private List<OtherGroupList> records;

        public String getTotal() {
            return total;
        }

        public List<OtherGroupList> getRecords() {
            return records;
        }

        @Override
        public String toString() {
            return "GrouponListBean{" +
                    "total='" + total + '\'' +
                    ", records=" + records +
                    '}';
        }

        /**
         * Has the same four fields as OtherGroupPageBean.OtherGroupBean but is a distinct type, so
         * a list of one cannot be assigned to a list of the other.
         */
        public static class OtherGroupList {

            private String id;
            private String nickName;
            private String headImg;
            private String leftGrouponNum;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getLeftGrouponNum() {
                return leftGrouponNum;
            }

            @Override
            public String toString() {
                return "OtherGroupList{" +
                        "id='" + id + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", headImg='" + headImg + '\'' +
                        ", leftGrouponNum='" + leftGrouponNum + '\'' +
                        '}';
            }
        }
    }
}
