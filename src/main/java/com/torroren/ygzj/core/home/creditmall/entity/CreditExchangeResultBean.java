/*
 * Holds the result of a credit exchange as a plain serializable value: an id plus one nested
 * GoodsBean describing the item. Instances are filled through setters and read through getters.
 * Nothing is validated or derived, and every field stays null until it is set.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

import java.io.Serializable;

/**
 * Both this class and its nested GoodsBean are Serializable, so the whole object graph can go
 * through Java serialization. Adding a field of a non-serializable type here would make
 * writeObject throw NotSerializableException.
 */
public class CreditExchangeResultBean implements Serializable{

    private String id;
    private GoodsBean goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. The goods field is rendered through
        // GoodsBean.toString, so its output is nested without quotes around it.
        return "CreditExchangeResultBean{" +
                "id='" + id + '\'' +
                ", goods=" + goods +
                '}';
    }

    /**
     * Every price, points and image value here is a String, so callers must parse numbers
     * themselves. A null or non-numeric value reaches them unchanged.
     */
    public static class GoodsBean implements Serializable {

        private String id;
        private String skuTitle;
        private String skuPrice;
        private String skuDiscountPrice;
        private String skuPoints;
        private String skuMainImages;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public String getSkuDiscountPrice() {
            return skuDiscountPrice;
        }

        public void setSkuDiscountPrice(String skuDiscountPrice) {
            this.skuDiscountPrice = skuDiscountPrice;
        }

        public String getSkuPoints() {
            return skuPoints;
        }

        public void setSkuPoints(String skuPoints) {
            this.skuPoints = skuPoints;
        }

        public String getSkuMainImages() {
            return skuMainImages;
        }

        public void setSkuMainImages(String skuMainImages) {
            this.skuMainImages = skuMainImages;
        }

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "id='" + id + '\'' +
                    ", skuTitle='" + skuTitle + '\'' +
                    ", skuPrice='" + skuPrice + '\'' +
                    ", skuDiscountPrice='" + skuDiscountPrice + '\'' +
                    ", skuPoints='" + skuPoints + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    '}';
        }
    }
}
