/*
 * Holds one goods item's details together with the merchant that sells it, as plain read-only
 * data. The outer object carries display text and merchant contact fields, nameList groups option
 * names with their values, and specificationList holds one SpecificationListBean per sku with its
 * own price and sales. Nothing here computes or checks anything: every getter returns its field as
 * stored, and toString prints the whole tree, nested lists included.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

/**
 * There are no setters or constructors, so outside this class the fields can be written only
 * reflectively, and every getter returns null until then.
 */
public class HotGoodsInfoBean {

    private String spuName;
    private String mainImage;
    private String imgs;
    /**
     * Price and sales are kept as text, so sorting or summing them needs parsing first, and a
     * malformed value only fails at that point.
     */
    private String priceSection;
    private String sales;
    private String merchantId;
    private String merchantName;
    private String merchantImage;
    private String openingHours;
    private String phone;
    /**
     * The getters hand out the stored list itself rather than a copy, so a change made through one
     * caller's reference is seen by every later caller.
     */
    private List<NameListBean> nameList;
    private List<SpecificationListBean> specificationList;

    public String getSpuName() {
        return spuName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getImgs() {
        return imgs;
    }

    public String getPriceSection() {
        return priceSection;
    }

    public String getSales() {
        return sales;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getPhone() {
        return phone;
    }

    public List<NameListBean> getNameList() {
        return nameList;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    @Override
    public String toString() {
        // A null string prints as the text null inside quotes, for example spuName='null', while a
        // null list prints without quotes as nameList=null.
        return "HotGoodsInfoBean{" +
                "spuName='" + spuName + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", imgs='" + imgs + '\'' +
                ", priceSection='" + priceSection + '\'' +
                ", sales='" + sales + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantImage='" + merchantImage + '\'' +
                ", openingHours='" + openingHours + '\'' +
                ", phone='" + phone + '\'' +
                ", nameList=" + nameList +
                ", specificationList=" + specificationList +
                '}';
    }

    /**
     * Pairs one option name with its list of values.
     */
    public static class NameListBean {

        private String name;
        private List<String> valueList;

        public String getName() {
            return name;
        }

        public List<String> getValueList() {
            return valueList;
        }

        @Override
        public String toString() {
            return "NameListBean{" +
                    "name='" + name + '\'' +
                    ", valueList=" + valueList +
                    '}';
        }
    }

    /**
     * One sku with its id, price and sales as text; specificationName is a list of strings rather
     * than a single name.
     */
    public static class SpecificationListBean {

        private String skuId;
        private String skuPrice;
        private String sales;
        private List<String> specificationName;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public String getSales() {
            return sales;
        }

        public List<String> getSpecificationName() {
            return specificationName;
        }

        @Override
        public String toString() {
            return "SpecificationListBean{" +
                    "skuId='" + skuId + '\'' +
                    ", skuPrice='" + skuPrice + '\'' +
                    ", sales='" + sales + '\'' +
                    ", specificationName=" + specificationName +
                    '}';
        }
    }
}
