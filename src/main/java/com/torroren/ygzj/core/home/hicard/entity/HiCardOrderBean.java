/*
 * An order holding an id and a list of line items. Each line item has an item title, an image, two
 * prices, a quantity and a total, all as text.
 */
package com.torroren.ygzj.core.home.hicard.entity;

import java.util.List;

public class HiCardOrderBean {

    private String id;
    /**
     * This field may be null, so iterating getOrderItemList() directly throws a
     * NullPointerException when nothing was filled in.
     */
    private List<OrderItemListBean> orderItemList;

    public String getId() {
        return id;
    }

    public List<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    @Override
    public String toString() {
        return "HiCardOrderBean{" +
                "id='" + id + '\'' +
                ", orderItemList=" + orderItemList +
                '}';
    }

    /**
     * Copies item fields under sku-prefixed names rather than nesting a SkuBean, so it shares no
     * type with the other item records.
     */
    public static class OrderItemListBean {

        private String id;
        private String skuTitle;
        private String skuMainImages;
        private String skuDiscountPrice;
        private String skuOriginalPrice;
        /**
         * num and totalAmount are independent text values, and nothing checks that totalAmount
         * equals num times skuDiscountPrice. For example, num "2" and price "9.90" may arrive with
         * any total.
         */
        private String num;
        private String totalAmount;

        public String getId() {
            return id;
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

        public String getNum() {
            return num;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        @Override
        public String toString() {
            return "OrderItemListBean{" +
                    "id='" + id + '\'' +
                    ", skuTitle='" + skuTitle + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                    ", skuOriginalPrice='" + skuOriginalPrice + '\'' +
                    ", num='" + num + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    '}';
        }
    }
}
