/*
 * Wraps one page of orders. Each ItemOrderBean carries the order's id, type, status, product
 * count, payable amount, payment expiry and its own item list. The items are in turn a third
 * nesting level, OrderItemListBean, with SKU title, image, prices, attributes and quantity. Every
 * value is text and every field has only a getter. toString nests down through all three levels.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class MyOrderPageBean {

    /**
     * Null when the page was built without records. getRecords hands out this same list, not a
     * copy.
     */
    private List<ItemOrderBean> records;

    public List<ItemOrderBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "MyOrderPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * One order as listed. Its id is what identifies the order when going from the list to its
     * detail.
     */
    public static class ItemOrderBean {

        private String id;
        private String type;
        private String status;
        /**
         * The product count is a string, so it is not checked against the size of orderItemList.
         */
        private String numberProducts;
        private String payableAmount;
        private String payExpireTime;
        /**
         * Null when the order has no item list. toString prints it through each item's own
         * toString.
         */
        private List<OrderItemListBean> orderItemList;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getNumberProducts() {
            return numberProducts;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public String getPayExpireTime() {
            return payExpireTime;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        @Override
        public String toString() {
            return "ItemOrderBean{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    ", numberProducts='" + numberProducts + '\'' +
                    ", payableAmount='" + payableAmount + '\'' +
                    ", payExpireTime='" + payExpireTime + '\'' +
                    ", orderItemList=" + orderItemList +
                    '}';
        }

        /**
         * This class is nested inside ItemOrderBean. It has the same fields as MyOrderInfoBean's
         * item class but is a separate type with no common supertype, so converting between them
         * means copying field by field.
         */
        public static class OrderItemListBean {

            private String skuTitle;
            private String skuMainImages;
            private String skuDiscountPrice;
            private String skuOriginalPrice;
            private String attrs;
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
}
