/*
 * Describes one goods item as a serializable value object: flat String fields for the item itself,
 * plus three nested types for SpuBean data, StockInfo counts and a list of MerchantListBean
 * entries. Every field is set and read only through plain accessors, with no checks, defaults or
 * derived values, so any field, nested object or the list may be null. Values such as prices,
 * points, buy limits and stock are kept as Strings and must be parsed by whoever reads them.
 * toString walks the whole graph, delegating to each nested type's toString.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable along with all three nested types. No serialVersionUID is declared, so the runtime
 * computes one from the class shape; adding or renaming a field changes it, and copies serialized
 * before the change no longer deserialize.
 */
public class CreditsGoodsBean implements Serializable{

    private String id;
    /**
     * SpuBean carries no id field, so this String is the only spu identifier held on the object.
     */
    private String spuId;
    private String title;
    private String mainImages;
    private String images;
    private String attrs;
    private String price;
    private String discountPrice;
    private String point;
    /**
     * A maxBuyNum field exists both here and in SpuBean. The two are stored independently, and
     * nothing in this class chooses between them.
     */
    private String maxBuyNum;
    private String originalPrice;
    private String detailImgUrl;
    /**
     * Held as one String independent of merchantList; setting one does not update the other.
     */
    private String merchantNames;
    /**
     * May be null if never set, and the same is true for stock. Calling a getter on either without
     * a null check then throws NullPointerException.
     */
    private SpuBean spu;
    private StockInfo stock;
    /**
     * Stored by reference: setMerchantList keeps the caller's list and getMerchantList returns
     * that same list, so changes made through either side show up in the other.
     */
    private List<MerchantListBean> merchantList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImages() {
        return mainImages;
    }

    public void setMainImages(String mainImages) {
        this.mainImages = mainImages;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(String maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public void setMerchantNames(String merchantNames) {
        this.merchantNames = merchantNames;
    }

    public SpuBean getSpu() {
        return spu;
    }

    public void setSpu(SpuBean spu) {
        this.spu = spu;
    }

    public StockInfo getStock() {
        return stock;
    }

    public void setStock(StockInfo stock) {
        this.stock = stock;
    }

    public List<MerchantListBean> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<MerchantListBean> merchantList) {
        this.merchantList = merchantList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while spu, stock and merchantList print
        // through their own toString. A null nested value prints as bare null, and the list prints
        // in List.toString form, for example [MerchantListBean{...}, MerchantListBean{...}].
        return "CreditsGoodsBean{" +
                "id='" + id + '\'' +
                ", spuId='" + spuId + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", images='" + images + '\'' +
                ", attrs='" + attrs + '\'' +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", point='" + point + '\'' +
                ", maxBuyNum='" + maxBuyNum + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", detailImgUrl='" + detailImgUrl + '\'' +
                ", merchantNames='" + merchantNames + '\'' +
                ", spu=" + spu +
                ", stock=" + stock +
                ", merchantList=" + merchantList +
                '}';
    }

    /**
     * minBuyLevel and minBuyLevelName are separate Strings with no link kept between them.
     * validityDateStr is stored exactly as given, without parsing.
     */
    public static class SpuBean implements Serializable {

        private String maxBuyNum;
        private String minBuyLevel;
        private String description;
        private String validityDateStr;
        private String minBuyLevelName;

        public String getMaxBuyNum() {
            return maxBuyNum;
        }

        public void setMaxBuyNum(String maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        public String getMinBuyLevel() {
            return minBuyLevel;
        }

        public void setMinBuyLevel(String minBuyLevel) {
            this.minBuyLevel = minBuyLevel;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValidityDateStr() {
            return validityDateStr;
        }

        public void setValidityDateStr(String validityDateStr) {
            this.validityDateStr = validityDateStr;
        }

        public String getMinBuyLevelName() {
            return minBuyLevelName;
        }

        public void setMinBuyLevelName(String minBuyLevelName) {
            this.minBuyLevelName = minBuyLevelName;
        }

        @Override
        public String toString() {
            // Uses the same single-quote format as the outer toString, so its output reads as
            // SpuBean{maxBuyNum='...', ...} inside CreditsGoodsBean{...}.
            return "SpuBean{" +
                    "maxBuyNum='" + maxBuyNum + '\'' +
                    ", minBuyLevel='" + minBuyLevel + '\'' +
                    ", description='" + description + '\'' +
                    ", validityDateStr='" + validityDateStr + '\'' +
                    ", minBuyLevelName='" + minBuyLevelName + '\'' +
                    '}';
        }
    }

    /**
     * All four figures are Strings. No relation among sale, stock and total is computed or checked
     * here, so a caller that needs one from the others must parse and combine them itself.
     */
    public static class StockInfo implements Serializable {

        private String sale;
        private String skuId;
        private String stock;
        private String total;

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "StockInfo{" +
                    "sale='" + sale + '\'' +
                    ", skuId='" + skuId + '\'' +
                    ", stock='" + stock + '\'' +
                    ", total='" + total + '\'' +
                    '}';
        }
    }

    /**
     * One entry of merchantList. The discount value is a String stored as given, with no parsing
     * or range check.
     */
    public static class MerchantListBean implements Serializable {

        private String id;
        private String merchantName;
        private String merchantLogo;
        private String discount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantLogo() {
            return merchantLogo;
        }

        public void setMerchantLogo(String merchantLogo) {
            this.merchantLogo = merchantLogo;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        @Override
        public String toString() {
            return "MerchantListBean{" +
                    "id='" + id + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantLogo='" + merchantLogo + '\'' +
                    ", discount='" + discount + '\'' +
                    '}';
        }
    }
}
