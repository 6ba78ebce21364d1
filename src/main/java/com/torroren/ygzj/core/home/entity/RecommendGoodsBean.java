/*
 * Holds one goods entry keyed by spuId, with title, mainImages, discountPrice and originalPrice,
 * all text with getters only.
 */
package com.torroren.ygzj.core.home.entity;

public class RecommendGoodsBean {

    private String spuId;
    private String title;
    private String mainImages;
    /**
     * Both prices stay as strings, so comparing them needs parsing first, since string comparison
     * ranks "100" below "99".
     */
    private String discountPrice;
    private String originalPrice;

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

    @Override
    public String toString() {
        return "RecommendGoodsBean{" +
                "spuId='" + spuId + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                '}';
    }
}
