/*
 * Describes one product with its option names and per-sku entries, plus writable counters: a
 * selected total, a total price and a chosen goods id. For each sku, amount and selectNum are
 * writable too. No method here computes any of these values; each setter stores exactly what it is
 * given.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class HotGoodsBean {

    private String spuId;
    private String spuName;
    private String image;
    private String price;
    private String sales;
    /**
     * nameList gives each option name with its possible values, and specificationList gives the
     * skus, each naming its own values in specificationName.
     */
    private List<NameListBean> nameList;
    private List<SpecificationListBean> specificationList;
    private int selectTotal;
    /**
     * selectTotalPrice is a double while price and skuPrice are strings, so any total has to be
     * built outside this class from parsed prices.
     */
    private double selectTotalPrice;
    /**
     * checkGoodsId can be set but has no getter, so it is read back only through toString.
     */
    private String checkGoodsId;

    public String getSpuId() {
        return spuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public List<NameListBean> getNameList() {
        return nameList;
    }

    public List<SpecificationListBean> getSpecificationList() {
        return specificationList;
    }

    public int getSelectTotal() {
        return selectTotal;
    }

    public void setSelectTotal(int selectTotal) {
        this.selectTotal = selectTotal;
    }

    public double getSelectTotalPrice() {
        return selectTotalPrice;
    }

    public void setSelectTotalPrice(double selectTotalPrice) {
        this.selectTotalPrice = selectTotalPrice;
    }

    public void setCheckGoodsId(String checkGoodsId) {
        this.checkGoodsId = checkGoodsId;
    }

    /**
     * Prints the nested lists through their own toString methods.
     */
    @Override
    public String toString() {
        return "HotGoodsBean{" +
                "spuId='" + spuId + '\'' +
                ", spuName='" + spuName + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", sales='" + sales + '\'' +
                ", nameList=" + nameList +
                ", specificationList=" + specificationList +
                ", selectTotal=" + selectTotal +
                ", selectTotalPrice=" + selectTotalPrice +
                ", checkGoodsId='" + checkGoodsId + '\'' +
                '}';
    }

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
     * One sku with its id, price, sales and option values; amount and selectNum are ints that are
     * 0 when absent and have setters.
     */
    public static class SpecificationListBean {

        private String skuId;
        private String skuPrice;
        private String sales;
        private List<String> specificationName;
        private int amount;
        /**
         * The setters store any value without checks, e.g. setSelectNum(5) keeps 5 whatever amount
         * holds.
         */
        private int selectNum;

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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        @Override
        public String toString() {
            return "SpecificationListBean{" +
                    "skuId='" + skuId + '\'' +
                    ", skuPrice='" + skuPrice + '\'' +
                    ", sales='" + sales + '\'' +
                    ", specificationName=" + specificationName +
                    ", amount=" + amount +
                    ", selectNum=" + selectNum +
                    '}';
        }
    }
}
