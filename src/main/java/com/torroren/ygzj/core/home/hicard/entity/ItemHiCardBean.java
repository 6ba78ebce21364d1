/*
 * A flat card list item with an id, title, main image and two text prices. It has the same first
 * five fields as HiCardInfoBean but lacks the nested record and the merchant list, and it is not a
 * subtype of that class.
 */
package com.torroren.ygzj.core.home.hicard.entity;

public class ItemHiCardBean {

    private String id;
    private String title;
    private String mainImages;
    /**
     * Both prices stay text, and nothing checks how they are ordered.
     */
    private String discountPrice;
    private String originalPrice;

    public String getId() {
        return id;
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
        return "ItemHiCardBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                '}';
    }
}
