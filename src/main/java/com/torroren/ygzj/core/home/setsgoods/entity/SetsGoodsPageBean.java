/*
 * Models one page of goods-set listings as a list of records. Each record is a flat row of id,
 * title, image, price, market price and stock, all as strings. Unlike the set detail bean, these
 * classes do not implement Serializable.
 */
package com.torroren.ygzj.core.home.setsgoods.entity;

import java.util.List;

public class SetsGoodsPageBean {

    /**
     * Null when no list was supplied, so check it before iterating.
     */
    private List<ItemSetsGoods> records;

    public List<ItemSetsGoods> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "SetsGoodsPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * Price and market price are separate raw strings, so comparing them needs numeric parsing.
     */
    public static class ItemSetsGoods {

        private String id;
        private String title;
        private String mainImg;
        private String price;
        private String marketPrice;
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

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getStock() {
            return stock;
        }

        @Override
        public String toString() {
            return "ItemSetsGoods{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", mainImg='" + mainImg + '\'' +
                    ", price='" + price + '\'' +
                    ", marketPrice='" + marketPrice + '\'' +
                    ", stock='" + stock + '\'' +
                    '}';
        }
    }
}
