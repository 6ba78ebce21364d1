/*
 * Models an order summary before payment. It holds the payable total, whether the yue card can
 * pay, and the line items; each item has a sku title, image, discounted and original price,
 * quantity and line total. All amounts are strings as received, and nothing here checks that the
 * line totals add up to the payable amount.
 */
package com.torroren.ygzj.core.home.shoppingcar.entity;

import java.util.List;

public class GoodsOrderInfoBean {

    private String payableAmount;
    /**
     * Primitive boolean, so a missing value reads as false rather than null.
     */
    private boolean yueCardPay;
    private List<OrderItemListBean> orderItemList;

    public String getPayableAmount() {
        return payableAmount;
    }

    public boolean isYueCardPay() {
        return yueCardPay;
    }

    /**
     * May be null, so check it before iterating.
     */
    public List<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    @Override
    public String toString() {
        return "GoodsOrderInfoBean{" +
                "payableAmount='" + payableAmount + '\'' +
                ", yueCardPay=" + yueCardPay +
                ", orderItemList=" + orderItemList +
                '}';
    }

    public static class OrderItemListBean {

        private String skuTitle;
        private String skuMainImages;
        private String skuDiscountPrice;
        private String skuOriginalPrice;
        private String num;
        /**
         * Each line carries its own totalAmount; this class does not derive it from num and the
         * price.
         */
        private String totalAmount;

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
                    "skuTitle='" + skuTitle + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                    ", skuOriginalPrice='" + skuOriginalPrice + '\'' +
                    ", num='" + num + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    '}';
        }
    }
}
