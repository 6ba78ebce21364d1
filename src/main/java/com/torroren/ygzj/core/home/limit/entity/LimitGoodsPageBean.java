/*
 * Holds one page of limited-time goods as plain data: paging counters and a list of items, each
 * with its own nested product record. Every paging counter is a String, and so are the product
 * prices, so callers must parse them before doing arithmetic. The product's sale and total are
 * Doubles and the item's letSec is a Long, and any of these may be null when absent. No method
 * checks, converts or derives anything, and the toString methods only format values for logging.
 */
package com.torroren.ygzj.core.home.limit.entity;

import java.util.List;

public class LimitGoodsPageBean {

    /**
     * total, size, current and pages stay null until set; a caller parsing them must handle null
     * and text that is not a number.
     */
    private String total;
    private String size;
    private String current;
    private String pages;
    /**
     * Null until setRecords is called; getRecords returns the stored list object itself, so
     * changes made through it are seen by this bean.
     */
    private List<ItemLimitGoodsBean> records;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<ItemLimitGoodsBean> getRecords() {
        return records;
    }

    public void setRecords(List<ItemLimitGoodsBean> records) {
        this.records = records;
    }


    @Override
    public String toString() {
        return "LimitGoodsPageBean{" +
                "total='" + total + '\'' +
                ", size='" + size + '\'' +
                ", current='" + current + '\'' +
                ", pages='" + pages + '\'' +
                ", records=" + records +
                '}';
    }
    /**
     * Static nested class, so an item can be created without an enclosing page.
     */
    public static class ItemLimitGoodsBean {

        private String id;
        private String title;

        /**
         * The endDate accessors appear above the field declarations; Java allows members in any
         * order, and endDate is declared further down.
         */
        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEndDate() {

            return endDate;
        }

        /**
         * spuId names the product and spu holds the product record itself; the two are not checked
         * against each other here.
         */
        private String busdId;
        private String spuId;
        private String discount;
        private SpuBean spu;
        /**
         * letTime is text while letSec is a boxed Long, so unboxing a missing letSec into a
         * primitive long throws NullPointerException.
         */
        private String letTime;
        private Long letSec;
        private String endDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusdId() {
            return busdId;
        }

        public void setBusdId(String busdId) {
            this.busdId = busdId;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public SpuBean getSpu() {
            return spu;
        }

        public void setSpu(SpuBean spu) {
            this.spu = spu;
        }

        public String getLetTime() {
            return letTime;
        }

        public void setLetTime(String letTime) {
            this.letTime = letTime;
        }

        public Long getLetSec() {
            return letSec;
        }

        public void setLetSec(Long letSec) {
            this.letSec = letSec;
        }

        /**
         * Builds a single-line description for logs; a null spu prints as null because string
         * concatenation accepts null references.
         */
        @Override
        public String toString() {
            return "ItemLimitGoodsBean{" +
                    "id='" + id + '\'' +
                    ", busdId='" + busdId +
                    spuId + '\'' +
                    ", discount='" + discount +
                    spu +
                    ", letTime='" + letTime + '\'' +
                    ", letSec=" + letSec +
                    ", endDate='" + endDate + '\'' +
                    '}';
        }

        /**
         * Product details for one item. sale and total have getters but no setters, so no method
         * in these classes assigns them.
         */
        public static class SpuBean {

            private String title;
            private Double sale;
            private String mainImg;
            /**
             * maxPrice, minPrice and price are strings, and comparing them as text would put "10"
             * before "9", so parse them before comparing.
             */
            private String maxPrice;
            private String minPrice;
            private String price;
            /**
             * maxBuyNum is also text, so a per-buyer cap must be parsed before it is used as a
             * number.
             */
            private String maxBuyNum;
            private Double total;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Double getSale() {
                return sale;
            }

            public Double getTotal() {
                return total;
            }

            public String getMainImg() {
                return mainImg;
            }

            public void setMainImg(String mainImg) {
                this.mainImg = mainImg;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMaxBuyNum() {
                return maxBuyNum;
            }

            public void setMaxBuyNum(String maxBuyNum) {
                this.maxBuyNum = maxBuyNum;
            }

            /**
             * Every value is wrapped in quotes, including the Double fields sale and total, which
             * print as the text null when unset.
             */
            @Override
            public String toString() {
                return "SpuBean{" +
                        "title='" + title + '\'' +
                        ", sale='" + sale + '\'' +
                        ", mainImg='" + mainImg + '\'' +
                        ", maxPrice='" + maxPrice + '\'' +
                        ", minPrice='" + minPrice + '\'' +
                        ", price='" + price + '\'' +
                        ", maxBuyNum='" + maxBuyNum + '\'' +
                        ", total='" + total + '\'' +
                        '}';
            }
        }
    }
}
