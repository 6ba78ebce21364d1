/*
 * Holds a page of orders as RecordsBean entries, each split by merchant into MerchantsBean groups
 * of SkusBean lines. MerchantsBean has a setter for open, the only mutable state in this tree, so
 * a caller can flip it per group and the change stays on that object. toString at every level
 * recurses down into the lines.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class TakeOutOrderNoPayBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "TakeOutOrderNoPayBean{" +
                "records=" + records +
                '}';
    }

    public static class RecordsBean {

        private String orderNo;
        private String payAmount;
        /**
         * pickupRemain is stored as text and never changed by this class.
         */
        private String pickupRemain;
        private List<MerchantsBean> merchants;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPickupRemain() {
            return pickupRemain;
        }

        public List<MerchantsBean> getMerchants() {
            return merchants;
        }

        @Override
        public String toString() {
            return "RecordsBean{" +
                    "orderNo='" + orderNo + '\'' +
                    ", payAmount='" + payAmount + '\'' +
                    ", pickupRemain='" + pickupRemain + '\'' +
                    ", merchants=" + merchants +
                    '}';
        }

        public static class MerchantsBean {

            private String merchantName;
            private List<SkusBean> skus;
            /**
             * A primitive, so it starts false; setOpen is the only way this class changes it, and
             * toString reports it as open=true or open=false.
             */
            private boolean open;

            public String getMerchantName() {
                return merchantName;
            }

            public List<SkusBean> getSkus() {
                return skus;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            @Override
            public String toString() {
                return "MerchantsBean{" +
                        "merchantName='" + merchantName + '\'' +
                        ", skus=" + skus +
                        ", open=" + open +
                        '}';
            }

            /**
             * Shares its name with the SkusBean types in other beans but is a distinct nested
             * class, with attrs and num where those use attr and quantity.
             */
            public static class SkusBean {

                private String title;
                private String image;
                private String attrs;
                private String fee;
                private String num;

                public String getTitle() {
                    return title;
                }

                public String getImage() {
                    return image;
                }

                public String getAttrs() {
                    return attrs;
                }

                public String getFee() {
                    return fee;
                }

                public String getNum() {
                    return num;
                }

                @Override
                public String toString() {
                    return "SkusBean{" +
                            "title='" + title + '\'' +
                            ", image='" + image + '\'' +
                            ", attrs='" + attrs + '\'' +
                            ", fee='" + fee + '\'' +
                            ", num='" + num + '\'' +
                            '}';
                }
            }
        }
    }
}
