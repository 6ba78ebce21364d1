/*
 * Wraps a page of GroupBean entries. Each entry holds ids, an order number, three separate status
 * Strings, three boolean flags and a nested SkuBean with a title, images and two prices. The outer
 * bean exposes only the records list, and GroupBean and SkuBean expose only getters. No code here
 * assigns any field.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class MyGroupPageBean {

    /**
     * Null unless filled from outside, in which case getRecords returns null.
     */
    private List<GroupBean> records;

    public List<GroupBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "MyGroupPageBean{" +
                "records=" + records +
                '}';
    }

    public static class GroupBean {

        private String goodsId;
        private String grouponInfoId;
        private String orderNo;
        /**
         * status, orderStatus and orderRefundStatus are separate fields with no link enforced
         * between them, so each must be read on its own.
         */
        private String status;
        private String orderStatus;
        private String orderRefundStatus;
        /**
         * A primitive boolean like the two flags below, so any missing value reads as false.
         */
        private boolean joinType;
        private boolean expireGroupon;
        private boolean expireGrouponInfo;
        /**
         * May be null, in which case getSku().getTitle() throws NullPointerException.
         */
        private SkuBean sku;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGrouponInfoId() {
            return grouponInfoId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderRefundStatus() {
            return orderRefundStatus;
        }

        public boolean isJoinType() {
            return joinType;
        }

        public boolean isExpireGroupon() {
            return expireGroupon;
        }

        public boolean isExpireGrouponInfo() {
            return expireGrouponInfo;
        }

        public SkuBean getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "GroupBean{" +
                    "goodsId='" + goodsId + '\'' +
                    ", grouponInfoId='" + grouponInfoId + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", status='" + status + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", orderRefundStatus='" + orderRefundStatus + '\'' +
                    ", joinType=" + joinType +
                    ", expireGroupon=" + expireGroupon +
                    ", expireGrouponInfo=" + expireGrouponInfo +
                    ", sku=" + sku +
                    '}';
        }

        /**
         * Has the same four fields as MyHelpPageBean.ItemMyHelp.SkuBean but is a separate type, so
         * an instance of one cannot be assigned to the other.
         */
        public static class SkuBean {

            private String title;
            private String mainImages;
            /**
             * Both prices are Strings, so computing a saving needs parsing first; for example,
             * "12.50" and "10.00" give 2.50 only after both are converted to numbers.
             */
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
