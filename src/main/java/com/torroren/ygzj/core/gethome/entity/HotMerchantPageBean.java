/*
 * Describes a page of merchants, each with a list of its goods, as a three-level tree: the page
 * holds HotMerchantBean records, and each merchant holds SpuListBean entries. Every level is
 * read-only getters over its fields, so a caller walks records, then spuList, checking each list
 * for null, since nothing sets a default. toString recurses through the same tree.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class HotMerchantPageBean {

    private List<HotMerchantBean> records;

    public List<HotMerchantBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "HotMerchantPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * A merchant's id, name, image and opening hours, plus the goods listed under it.
     */
    public static class HotMerchantBean {

        private String merchantId;
        private String merchantName;
        private String merchantImage;
        private String openingHours;
        private List<SpuListBean> spuList;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantImage() {
            return merchantImage;
        }

        public String getOpeningHours() {
            return openingHours;
        }

        public List<SpuListBean> getSpuList() {
            return spuList;
        }

        /**
         * Prints spuList through each SpuListBean's own toString, so one merchant's output grows
         * with its goods count.
         */
        @Override
        public String toString() {
            return "HotMerchantBean{" +
                    "merchantId='" + merchantId + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantImage='" + merchantImage + '\'' +
                    ", openingHours='" + openingHours + '\'' +
                    ", spuList=" + spuList +
                    '}';
        }

        /**
         * One goods entry under a merchant; price is text, so it is shown as stored and must be
         * parsed before any arithmetic.
         */
        public static class SpuListBean {

            private String spuId;
            private String spuName;
            private String image;
            private String price;

            public String getSpuId() {
                return spuId;
            }

            public String getSpuName() {
                return spuName;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            @Override
            public String toString() {
                return "SpuListBean{" +
                        "spuId='" + spuId + '\'' +
                        ", spuName='" + spuName + '\'' +
                        ", image='" + image + '\'' +
                        ", price='" + price + '\'' +
                        '}';
            }
        }
    }
}
