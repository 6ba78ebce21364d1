/*
 * Holds a three-level order tree. The top object carries a list of records, each record carries a
 * list of orders, and each order carries a list of item lines with title, image, price, attributes
 * and count. The classes expose only getters and a recursive toString. Nothing here assigns a
 * field, so every value stays null unless the object is filled from outside, for example by
 * reflection. Every amount, price and count is a String, so callers must parse it and handle null
 * themselves.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class GoShopOrderBean {

    /**
     * Null unless set from outside; getRecords hands back this same list reference, so changes to
     * the returned list change the bean.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        // List.toString calls each RecordsBean.toString, which prints its orders and their items
        // in turn, so one call dumps the whole tree, and null fields print as "null".
        return "GoShopOrderBean{" +
                "records=" + records +
                '}';
    }

    /**
     * A static nested class, so it can be created without a GoShopOrderBean instance.
     */
    public static class RecordsBean {

        private String id;
        private String amount;
        /**
         * Kept as text like the other values; nothing here checks its format.
         */
        private String pickupRemain;
        private String payExpireTime;
        private List<OrderListBean> orderList;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getPickupRemain() {
            return pickupRemain;
        }

        public String getPayExpireTime() {
            return payExpireTime;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        @Override
        public String toString() {
            return "RecordsBean{" +
                    "id='" + id + '\'' +
                    ", amount='" + amount + '\'' +
                    ", pickupRemain='" + pickupRemain + '\'' +
                    ", payExpireTime='" + payExpireTime + '\'' +
                    ", orderList=" + orderList +
                    '}';
        }

        public static class OrderListBean {

            private List<OrderItemListBean> orderItemList;

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            @Override
            public String toString() {
                return "OrderListBean{" +
                        "orderItemList=" + orderItemList +
                        '}';
            }

            /**
             * Shares no type with the OrderItemListBean classes nested in MyOrderInfoBean or
             * MyOrderPageBean, and unlike them it holds skuPrice and skuAttrs, so values cannot be
             * passed between them.
             */
            public static class OrderItemListBean {

                private String skuTitle;
                private String skuMainImages;
                private String skuPrice;
                private String skuAttrs;
                private String num;

                public String getSkuTitle() {
                    return skuTitle;
                }

                public String getSkuMainImages() {
                    return skuMainImages;
                }

                public String getSkuPrice() {
                    return skuPrice;
                }

                public String getSkuAttrs() {
                    return skuAttrs;
                }

                public String getNum() {
                    return num;
                }

                @Override
                public String toString() {
                    return "OrderItemListBean{" +
                            "skuTitle='" + skuTitle + '\'' +
                            ", skuMainImages='" + skuMainImages + '\'' +
                            ", skuPrice='" + skuPrice + '\'' +
                            ", skuAttrs='" + skuAttrs + '\'' +
                            ", num='" + num + '\'' +
                            '}';
                }
            }
        }
    }
}
