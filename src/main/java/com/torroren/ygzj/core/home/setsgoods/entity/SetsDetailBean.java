/*
 * Models the detail of a goods set: its title, image, price, market price, stock, purchase limit,
 * sale window and description, plus a list of member goods. Each member carries a count and a
 * nested package sku. The outer class and both nested classes implement Serializable, so the whole
 * tree can be written with Java serialization as long as the list implementation is serializable
 * too. Every value is a raw string, and nothing in the class assigns fields, so all of them start
 * null.
 */
package com.torroren.ygzj.core.home.setsgoods.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one is computed from the class shape. Adding or
 * removing fields makes instances serialized earlier fail to load.
 */
public class SetsDetailBean implements Serializable {

    private String title;
    private String mainImg;
    private String price;
    private String marketPrice;
    private String stock;
    private String maxBuyNum;
    private String beginTime;
    private String endTime;
    private String description;
    /**
     * May be null; each element pairs a count with the sku it refers to.
     */
    private List<SetsGoods> packageList;

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getStock() {
        return stock;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public List<SetsGoods> getPackageList() {
        return packageList;
    }

    /**
     * packageList prints through List.toString, which calls each SetsGoods toString and then its
     * PackageSkuBean toString.
     */
    @Override
    public String toString() {
        return "SetsDetailBean{" +
                "title='" + title + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", price='" + price + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", stock='" + stock + '\'' +
                ", maxBuyNum='" + maxBuyNum + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", description='" + description + '\'' +
                ", packageList=" + packageList +
                '}';
    }

    public static class SetsGoods implements Serializable {

        /**
         * Count of this sku in the set, kept as a string; parse it before multiplying it with a
         * price.
         */
        private String skuNum;
        private PackageSkuBean packageSku;

        public String getSkuNum() {
            return skuNum;
        }

        public PackageSkuBean getPackageSku() {
            return packageSku;
        }

        @Override
        public String toString() {
            return "SetsGoods{" +
                    "skuNum='" + skuNum + '\'' +
                    ", packageSku=" + packageSku +
                    '}';
        }

        /**
         * A member good within the set: spu id, title, image, discounted and original price,
         * merchant names and an info string.
         */
        public static class PackageSkuBean implements Serializable {

            private String spuId;
            private String title;
            private String mainImages;
            private String discountPrice;
            private String originalPrice;
            private String merchantNames;
            private String info;

            public String getSpuId() {
                return spuId;
            }

            public String getTitle() {
                return title;
            }

            public String getMainImages() {
                return mainImages;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getMerchantNames() {
                return merchantNames;
            }

            public String getInfo() {
                return info;
            }

            @Override
            public String toString() {
                return "PackageSkuBean{" +
                        "spuId='" + spuId + '\'' +
                        ", title='" + title + '\'' +
                        ", mainImages='" + mainImages + '\'' +
                        ", discountPrice='" + discountPrice + '\'' +
                        ", originalPrice='" + originalPrice + '\'' +
                        ", merchantNames='" + merchantNames + '\'' +
                        ", info='" + info + '\'' +
                        '}';
            }
        }
    }
}
