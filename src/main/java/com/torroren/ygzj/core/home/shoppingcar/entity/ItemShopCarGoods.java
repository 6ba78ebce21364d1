/*
 * Models one shopping car row: sku identity, title, attributes, image, prices and publish status,
 * plus a quantity. The quantity is the only writable field, so the car can change an item's count
 * in place.
 */
package com.torroren.ygzj.core.home.shoppingcar.entity;

public class ItemShopCarGoods {

    private String id;
    private String spuId;
    private String skuTitle;
    private String skuAttr;
    private String mainImages;
    private String discountPrice;
    private String originalPrice;
    private String publishStatus;
    /**
     * Boxed Integer, so it is null when absent, and unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer skuQuantity;

    public String getId() {
        return id;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSkuAttr() {
        return skuAttr;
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

    public String getPublishStatus() {
        return publishStatus;
    }

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    /**
     * Accepts any value, including null, zero or negative numbers; no range is enforced here, so
     * callers must keep counts valid.
     */
    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    @Override
    public String toString() {
        return "ItemShopCarGoods{" +
                "id='" + id + '\'' +
                ", spuId='" + spuId + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", skuAttr='" + skuAttr + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", skuQuantity=" + skuQuantity +
                '}';
    }
}
