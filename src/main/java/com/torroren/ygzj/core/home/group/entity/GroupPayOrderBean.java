/*
 * Holds a group-buy order: the group number, the merchant name and one nested order item that
 * describes the SKU. Every value is a String with plain getters and setters and no validation, so
 * prices stay as text and any number parsing is up to the caller. The fields start as null until
 * they are set.
 */
package com.torroren.ygzj.core.home.group.entity;

public class GroupPayOrderBean {
    private String grouponNum;
    private OrderItemBean orderItem;
    private String merchantName;

    public String getGrouponNum() {
        return grouponNum;
    }

    public void setGrouponNum(String grouponNum) {
        this.grouponNum = grouponNum;
    }

    public OrderItemBean getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItemBean orderItem) {
        this.orderItem = orderItem;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * The class is static, so it can be created on its own without an enclosing GroupPayOrderBean.
     * It holds the SKU id, title, original and discount prices and main image value of the ordered
     * item.
     */
    public static class OrderItemBean {
        private String skuId;
        private String skuTitle;
        private String skuOriginalPrice;
        private String skuDiscountPrice;
        private String skuMainImages;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getSkuOriginalPrice() {
            return skuOriginalPrice;
        }

        public void setSkuOriginalPrice(String skuOriginalPrice) {
            this.skuOriginalPrice = skuOriginalPrice;
        }

        public String getSkuDiscountPrice() {
            return skuDiscountPrice;
        }

        public void setSkuDiscountPrice(String skuDiscountPrice) {
            this.skuDiscountPrice = skuDiscountPrice;
        }

        public String getSkuMainImages() {
            return skuMainImages;
        }

        public void setSkuMainImages(String skuMainImages) {
            this.skuMainImages = skuMainImages;
        }
    }
}
