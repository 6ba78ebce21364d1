/*
 * Holds a page of takeout orders, one RecordsBean each, with the merchant name, status pair,
 * quantity, amount and SkusBean lines. Each record is flat apart from its skus list, and all
 * values come back from getters as stored text. toString prints a record with every line nested,
 * so a long order yields a long string.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class TakeOutOrderPageBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "TakeOutOrderPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * quantity is a record-level string kept apart from the skus list, so it is not recomputed
     * from the lines' own quantity values and the two can differ.
     */
    public static class RecordsBean {

        private String orderNo;
        private String merchantName;
        private String status;
        private String statusName;
        private String quantity;
        private String payAmount;
        private List<SkusBean> skus;

        public String getOrderNo() {
            return orderNo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        @Override
        public String toString() {
            // A null skus prints as skus=null, while an empty list prints as skus=[].
            return "RecordsBean{" +
                    "orderNo='" + orderNo + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", status='" + status + '\'' +
                    ", statusName='" + statusName + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", payAmount='" + payAmount + '\'' +
                    ", skus=" + skus +
                    '}';
        }

        /**
         * Same fields as TakeOutOrderInfoBean.SkusBean, but the two nested classes are separate
         * types, so one cannot be passed where the other is expected.
         */
        public static class SkusBean {

            private String title;
            private String image;
            private String attr;
            private String fee;
            private String quantity;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getAttr() {
                return attr;
            }

            public String getFee() {
                return fee;
            }

            public String getQuantity() {
                return quantity;
            }

            @Override
            public String toString() {
                return "SkusBean{" +
                        "title='" + title + '\'' +
                        ", image='" + image + '\'' +
                        ", attr='" + attr + '\'' +
                        ", fee='" + fee + '\'' +
                        ", quantity='" + quantity + '\'' +
                        '}';
            }
        }
    }
}
