/*
 * Wraps a page of ItemMyHelp entries, each holding a help id, a goods id, an order number, a
 * status and a nested SkuBean with a title, images and two prices. Nothing here assigns a field,
 * so each getter returns null unless the instance was filled from outside.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class MyHelpPageBean {

    /**
     * getRecords returns this reference directly, so changes made to the returned list change the
     * bean's state.
     */
    private List<ItemMyHelp> records;

    public List<ItemMyHelp> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "MyHelpPageBean{" +
                "records=" + records +
                '}';
    }

    public static class ItemMyHelp {

        private String helpId;
        private String goodsId;
        private String orderNo;
        /**
         * A plain String; this class fixes no set of allowed values.
         */
        private String status;
        /**
         * May be null, so call through getSku() only after a null check.
         */
        private SkuBean sku;

        public String getHelpId() {
            return helpId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public SkuBean getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "ItemMyHelp{" +
                    "helpId='" + helpId + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", status='" + status + '\'' +
                    ", sku=" + sku +
                    '}';
        }

        /**
         * Shaped like MyGroupPageBean.GroupBean.SkuBean but a separate type, so a change to one is
         * not reflected in the other.
         */
        public static class SkuBean {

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
                return "SkuBean{" +
                        "title='" + title + '\'' +
                        ", mainImages='" + mainImages + '\'' +
                        ", discountPrice='" + discountPrice + '\'' +
                        ", originalPrice='" + originalPrice + '\'' +
                        '}';
            }
        }
    }
}
