/*
 * Pairs an id with a nested item record of title, main images and two prices. Nothing in the class
 * sets either field, so both come from outside it and default to null.
 */
package com.torroren.ygzj.core.home.help.entity;

public class HelpFreeGoods {

    private String id;
    /**
     * This field may be null, so getSku().getTitle() throws a NullPointerException when no item
     * was filled in.
     */
    private SkuBean sku;

    public String getId() {
        return id;
    }

    public SkuBean getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "HelpFreeGoods{" +
                "id='" + id + '\'' +
                ", sku=" + sku +
                '}';
    }

    public static class SkuBean {

        private String title;
        private String mainImages;
        /**
         * Both prices are text, and nothing checks how they are ordered relative to each other.
         */
        private String discountPrice;
        private String originalPrice;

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

        @Override
        public String toString() {
            return "SkuBean{" +
                    "title='" + title + '\'' +
                    ", mainImages='" + mainImages + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    '}';
        }
    }
}
