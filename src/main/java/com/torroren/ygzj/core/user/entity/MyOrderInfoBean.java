/*
 * Holds the detail of one order: its type, order time, payment expiry, payable amount as text, and
 * the list of items in it. Each item is an OrderItemListBean with SKU title, image, prices,
 * attributes and quantity, all kept as strings. Only getters exist, so the order and its items
 * keep the values they were built with.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class MyOrderInfoBean {

    private String type;
    private String orderTime;
    private String payExpireTime;
    private String payableAmount;
    /**
     * getOrderItemList returns this list itself, not a copy. It is null when the order was built
     * without items.
     */
    private List<OrderItemListBean> orderItemList;

    public String getType() {
        return type;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public List<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    @Override
    public String toString() {
        return "MyOrderInfoBean{" +
                "type='" + type + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", payExpireTime='" + payExpireTime + '\'' +
                ", payableAmount='" + payableAmount + '\'' +
                ", orderItemList=" + orderItemList +
                '}';
    }

    /**
     * This item type is nested in MyOrderInfoBean and is a different class from the same-named
     * item in MyOrderPageBean, so the two cannot be passed for each other.
     */
    public static class OrderItemListBean {

        private String skuTitle;
        private String skuMainImages;
        private String skuDiscountPrice;
        private String skuOriginalPrice;
        private String attrs;
        /**
         * The quantity is text, so multiplying it by a price needs both parsed first.
         */
        private String num;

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

        public String getAttrs() {
            return attrs;
        }

        public String getNum() {
            return num;
        }

        @Override
        public String toString() {
            return "OrderItemListBean{" +
                    "skuTitle='" + skuTitle + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                    ", attrs='" + attrs + '\'' +
                    ", num='" + num + '\'' +
                    '}';
        }
    }
}
