/*
 * Holds one list of help item summaries. Each item carries an id, a name, an int discount, a text
 * surplus, a nested item record and a nested sale count. As with the other beans, nothing here
 * assigns any field.
 */
package com.torroren.ygzj.core.home.help.entity;

import java.util.List;

public class HelpListPageBean {

    /**
     * Returned as the stored reference, and null when it was never filled.
     */
    private List<ItemHelpGoodsBean> records;

    public List<ItemHelpGoodsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "HelpListPageBean{" +
                "records=" + records +
                '}';
    }

    public static class ItemHelpGoodsBean {

        private String id;
        private String name;
        /**
         * Because the type is primitive int, an absent value reads 0 and cannot be told apart from
         * a real zero; HelpGoodsBean keeps a field of the same name as text.
         */
        private int discount;
        private String surplus;
        /**
         * The field is named sku but is typed HelpGoods, the class nested below, rather than any
         * SkuBean.
         */
        private HelpGoods sku;
        private StockBean stock;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDiscount() {
            return discount;
        }

        public String getSurplus() {
            return surplus;
        }

        public HelpGoods getSku() {
            return sku;
        }

        public StockBean getStock() {
            return stock;
        }

        @Override
        public String toString() {
            return "ItemHelpGoodsBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", discount=" + discount +
                    ", surplus='" + surplus + '\'' +
                    ", sku=" + sku +
                    ", stock=" + stock +
                    '}';
        }

        /**
         * Has the same four fields as HelpFreeGoods.SkuBean but is a separate type, so values must
         * be copied field by field to move between them.
         */
        public static class HelpGoods {

            private String title;
            private String mainImages;
            private String discountPrice;
            private String originalPrice;

            public String getTitle() {
                return title;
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

            @Override
            public String toString() {
                return "HelpGoods{" +
                        "title='" + title + '\'' +
                        ", mainImages='" + mainImages + '\'' +
                        ", discountPrice='" + discountPrice + '\'' +
                        ", originalPrice='" + originalPrice + '\'' +
                        '}';
            }
        }

        /**
         * Unlike the other StockBean classes, this one holds sale rather than stock, so a list
         * item offers no getStock getter.
         */
        public static class StockBean {

            private String sale;

            public String getSale() {
                return sale;
            }

            @Override
            public String toString() {
                return "StockBean{" +
                        "sale='" + sale + '\'' +
                        '}';
            }
        }
    }
}
