/*
 * Models a page of flash-sale results as a list of records. Each record carries an id and a
 * slimmer sku with title, image, discounted price and a nested stock value. The nested SkuBean and
 * StockBean here are separate classes from those in SeckillGoodsBean despite the same names, so
 * one cannot be passed where the other is expected.
 */
package com.torroren.ygzj.core.home.seckill.entity;

import java.util.List;

public class SeckillGoodsPageBean {

    /**
     * Null when no list was supplied, so an empty page and a missing one are different states the
     * caller must handle.
     */
    private List<ItemSeckillGoods> records;

    public List<ItemSeckillGoods> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        // Printing the page calls List.toString, which in turn prints each record with its sku and
        // stock.
        return "SeckillGoodsPageBean{" +
                "records=" + records +
                '}';
    }

    public static class ItemSeckillGoods {

        private String id;
        private SkuBean sku;

        public String getId() {
            return id;
        }

        public SkuBean getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "ItemSeckillGoods{" +
                    "id='" + id + '\'' +
                    ", sku=" + sku +
                    '}';
        }

        /**
         * Stock is nested one level below the sku, so the count is read as
         * getSku().getStock().getStock().
         */
        public static class SkuBean {

            private String title;
            private String mainImages;
            private String discountPrice;
            private StockBean stock;

            public String getTitle() {
                return title;
            }

            public String getMainImages() {
                return mainImages;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public StockBean getStock() {
                return stock;
            }

            @Override
            public String toString() {
                return "SkuBean{" +
                        "title='" + title + '\'' +
                        ", mainImages='" + mainImages + '\'' +
                        ", discountPrice='" + discountPrice + '\'' +
                        ", stock=" + stock +
                        '}';
            }

            public static class StockBean {

                private String stock;

                public String getStock() {
                    return stock;
                }

                @Override
                public String toString() {
                    return "StockBean{" +
                            "stock='" + stock + '\'' +
                            '}';
                }
            }
        }
    }
}
