/*
 * Wraps a page of GoodGoodsBean records, each with id, title, mainImg, price and minPrice strings.
 * The wrapper exposes only the records list, so no paging counters are kept here.
 */
package com.torroren.ygzj.core.home.goodgoods.entity;

import java.util.List;

public class GoodGoodsPageBean {

    /**
     * Null when absent; a caller iterating the records must check for null as well as empty.
     */
    private List<GoodGoodsBean> records;

    public List<GoodGoodsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "GoodGoodsPageBean{" +
                "records=" + records +
                '}';
    }

    public static class GoodGoodsBean {

        private String id;
        private String title;
        private String mainImg;
        private String price;
        /**
         * price and minPrice are both kept as unparsed text; nothing here decides which one to
         * show or checks that minPrice is not larger.
         */
        private String minPrice;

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

        public String getMinPrice() {
            return minPrice;
        }

        @Override
        public String toString() {
            return "GoodGoodsBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", mainImg='" + mainImg + '\'' +
                    ", price='" + price + '\'' +
                    ", minPrice='" + minPrice + '\'' +
                    '}';
        }
    }
}
