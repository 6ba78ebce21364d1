/*
 * Holds spuId, title, mainImages and discountPrice text for one entry. It is Serializable, so it
 * can be written out as a whole, and it is read-only through getters.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public class SkuListBean implements Serializable {

    private String spuId;
    private String title;
    private String mainImages;
    /**
     * The price stays a string; parse it and handle null before doing arithmetic.
     */
    private String discountPrice;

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

    @Override
    public String toString() {
        return "SkuListBean{" +
                "spuId='" + spuId + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                '}';
    }
}
