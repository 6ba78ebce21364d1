/*
 * Holds one goods entry's id, title, mainImg, marketPrice and price, all text read through getters
 * only.
 */
package com.torroren.ygzj.core.home.entity;

public class ShopGoodsBean {

    private String id;
    private String title;
    private String mainImg;
    /**
     * marketPrice and price are separate unparsed strings; nothing here ensures either is numeric
     * or that one exceeds the other.
     */
    private String marketPrice;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "ShopGoodsBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
