/*
 * Describes a credit order in detail as two independent branches: order, with its id, status, time
 * and a GoodsBean summary, and sku, with title, prices, points, merchants, a StockBean and a
 * SpuBean. No field ties the branches together, so a caller that needs GoodsBean's id to match the
 * stock's skuId must compare them itself. Every level is read-only and returns its fields as
 * stored, with null wherever a value or nested object was never set.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

public class CreditOrderDetailBean {

    /**
     * Either branch can be null, so callers must check order and sku before walking into goods,
     * stock or spu.
     */
    private OrderBean order;
    private SkuBean sku;

    public OrderBean getOrder() {
        return order;
    }

    public SkuBean getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "CreditOrderDetailBean{" +
                "order=" + order +
                ", sku=" + sku +
                '}';
    }

    public static class OrderBean {

        private String id;
        private String status;
        private String orderTime;
        private GoodsBean goods;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        @Override
        public String toString() {
            return "OrderBean{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", orderTime='" + orderTime + '\'' +
                    ", goods=" + goods +
                    '}';
        }

        /**
         * totalAmount and totalPoints are two separate strings, neither derived from the sku's
         * discountPrice or point.
         */
        public static class GoodsBean {

            private String id;
            private String skuTitle;
            /**
             * skuMainImages is a single string, as is SkuBean's mainImages; neither is split here.
             */
            private String skuMainImages;
            private String totalAmount;
            private String totalPoints;

            public String getId() {
                return id;
            }

            public String getSkuTitle() {
                return skuTitle;
            }

            public String getSkuMainImages() {
                return skuMainImages;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getTotalPoints() {
                return totalPoints;
            }

            @Override
            public String toString() {
                return "GoodsBean{" +
                        "id='" + id + '\'' +
                        ", skuTitle='" + skuTitle + '\'' +
                        ", skuMainImages='" + skuMainImages + '\'' +
                        ", totalAmount='" + totalAmount + '\'' +
                        ", totalPoints='" + totalPoints + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds discountPrice, originalPrice and point as strings, none compared with another here, so
     * "9.90" against "19.90" must be parsed before deciding which is lower, since as text "9.90"
     * sorts after "19.90".
     */
    public static class SkuBean {

        private String spuId;
        private String title;
        private String mainImages;
        private String discountPrice;
        private String point;
        private String originalPrice;
        /**
         * merchantNames is one string, not a list, so any split into names is left to the caller.
         */
        private String merchantNames;
        private StockBean stock;
        private SpuBean spu;

        public String getSpuId() {
            return spuId;
        }

        public String getTitle() {
            return title;
        }

        public String getMainImages() {
            return mainImages;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getPoint() {
            return point;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getMerchantNames() {
            return merchantNames;
        }

        public StockBean getStock() {
            return stock;
        }

        public SpuBean getSpu() {
            return spu;
        }

        @Override
        public String toString() {
            return "SkuBean{" +
                    "spuId='" + spuId + '\'' +
                    ", title='" + title + '\'' +
                    ", mainImages='" + mainImages + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", point='" + point + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", merchantNames='" + merchantNames + '\'' +
                    ", stock=" + stock +
                    ", spu=" + spu +
                    '}';
        }

        /**
         * Wraps a single skuId, so reaching it takes sku then stock, each possibly null.
         */
        public static class StockBean {

            private String skuId;

            public String getSkuId() {
                return skuId;
            }

            @Override
            public String toString() {
                return "StockBean{" +
                        "skuId='" + skuId + '\'' +
                        '}';
            }
        }

        public static class SpuBean {

            /**
             * validityDateStr is text and not parsed into a date here, so any expiry check needs
             * its own parsing.
             */
            private String validityDateStr;
            private String description;

            public String getValidityDateStr() {
                return validityDateStr;
            }

            public String getDescription() {
                return description;
            }

            @Override
            public String toString() {
                return "SpuBean{" +
                        "validityDateStr='" + validityDateStr + '\'' +
                        ", description='" + description + '\'' +
                        '}';
            }
        }
    }
}
