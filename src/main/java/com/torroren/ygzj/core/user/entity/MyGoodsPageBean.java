/*
 * Wraps one page of goods records. Each record is an ItemGoodsBean that carries the list-level
 * data. It has a readable status text beside the raw status and lacks the order number, info and
 * time fields of the detail bean. No field has a setter, so the page and its items keep the values
 * they were built with.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class MyGoodsPageBean {

    /**
     * Null until filled. A page built with no records returns null from getRecords, not an empty
     * list.
     */
    private List<ItemGoodsBean> records;

    /**
     * Returns the page's own list, not a copy, so a caller that changes it changes this page.
     */
    public List<ItemGoodsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "MyGoodsPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * One row of the goods list. Its id is the value to use when moving from a row to its detail.
     */
    public static class ItemGoodsBean {

        private String id;
        private String status;
        /**
         * statusStr sits beside status, so both the raw status and its display text are available.
         */
        private String statusStr;
        private String showModuleName;
        private String skuTitle;
        private String skuMainImages;
        private String skuDiscountPrice;
        private String skuOriginalPrice;
        private String attrsStr;
        /**
         * Primitive flags read as false when never set.
         */
        private boolean packages;
        private boolean canRefund;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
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

        public boolean isPackages() {
            return packages;
        }

        public boolean isCanRefund() {
            return canRefund;
        }

        @Override
        public String toString() {
            return "ItemGoodsBean{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", statusStr='" + statusStr + '\'' +
                    ", showModuleName='" + showModuleName + '\'' +
                    ", skuTitle='" + skuTitle + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                    ", attrsStr='" + attrsStr + '\'' +
                    ", packages=" + packages +
                    ", canRefund=" + canRefund +
                    '}';
        }
    }
}
