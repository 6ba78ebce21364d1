/*
 * Carries one goods entry with id, title, mainImages, discountPrice and point, all as strings with
 * getters only, so values are set reflectively and are read-only afterward.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

public class ItemCreditGoodsBean {

    private String id;
    private String title;
    private String mainImages;
    /**
     * Price and point stay as received text; nothing here parses or validates them.
     */
    private String discountPrice;
    private String point;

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

    public String getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return "ItemCreditGoodsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", point='" + point + '\'' +
                '}';
    }
}
