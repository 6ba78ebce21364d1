/*
 * Holds an order summary: order time, pay amount, total price, buyer message, shipping info
 * carrying a freight value, and a list of merchants, each with its own list of SKU lines. All
 * three levels are read-only through getters. Nothing here totals the lines or checks one amount
 * against another.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class TakeOutNoPayOrderInfoBean {

    private String orderTime;
    /**
     * payAmount, totalPrice and freight are separate Strings, and this class derives none from the
     * others, so any check such as summing the line fees plus freight is left to the caller.
     */
    private String payAmount;
    private String totalPrice;
    private String buyerMessage;
    /**
     * May be null, so read the freight through getShipInfo() only after a null check.
     */
    private ShipInfoBean shipInfo;
    /**
     * toString recurses through each merchant and its skus, printing null fields as "null".
     */
    private List<MerchantsBean> merchants;

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public ShipInfoBean getShipInfo() {
        return shipInfo;
    }

    public List<MerchantsBean> getMerchants() {
        return merchants;
    }

    @Override
    public String toString() {
        return "TakeOutNoPayOrderInfoBean{" +
                "orderTime='" + orderTime + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", buyerMessage='" + buyerMessage + '\'' +
                ", shipInfo=" + shipInfo +
                ", merchants=" + merchants +
                '}';
    }

    public static class ShipInfoBean {

        private String freight;

        public String getFreight() {
            return freight;
        }

        @Override
        public String toString() {
            return "ShipInfoBean{" +
                    "freight='" + freight + '\'' +
                    '}';
        }
    }

    /**
     * Groups SKU lines under a merchant name; the class does not check that names are unique
     * across the list.
     */
    public static class MerchantsBean {

        private String merchantName;
        private List<SkusBean> skus;

        public String getMerchantName() {
            return merchantName;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        @Override
        public String toString() {
            return "MerchantsBean{" +
                    "merchantName='" + merchantName + '\'' +
                    ", skus=" + skus +
                    '}';
        }

        public static class SkusBean {

            private String title;
            private String image;
            private String attrs;
            /**
             * fee and num are Strings, so a line total such as fee "3.50" with num "2" giving 7.00
             * needs both values parsed first.
             */
            private String fee;
            private String num;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getAttrs() {
                return attrs;
            }

            public String getFee() {
                return fee;
            }

            public String getNum() {
                return num;
            }

            @Override
            public String toString() {
                return "SkusBean{" +
                        "title='" + title + '\'' +
                        ", image='" + image + '\'' +
                        ", attrs='" + attrs + '\'' +
                        ", fee='" + fee + '\'' +
                        ", num='" + num + '\'' +
                        '}';
            }
        }
    }
}
