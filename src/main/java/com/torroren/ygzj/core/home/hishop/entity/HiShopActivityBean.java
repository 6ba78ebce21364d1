/*
 * A flat, read-only shop activity record of id, title, image, price, original price and stock, all
 * held as text.
 */
package com.torroren.ygzj.core.home.hishop.entity;

public class HiShopActivityBean {

    private String id;
    private String title;
    /**
     * Named mainImg here but mainImages in the card and help beans, so code mapping between them
     * must use each class's own getter.
     */
    private String mainImg;
    private String price;
    private String originalPrice;
    /**
     * Stock is a plain string field here, not a nested StockBean as in the help and group beans.
     */
    private String stock;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getStock() {
        return stock;
    }

    @Override
    public String toString() {
        return "HiShopActivityBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", price='" + price + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", stock='" + stock + '\'' +
                '}';
    }
}
