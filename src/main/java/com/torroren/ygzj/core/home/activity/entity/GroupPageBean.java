/*
 * Holds a page of group records: each GroupBean carries its id, name, images, grouponNum and
 * joinNum, plus a nested SkuBean with a discount price and an original price. Every value is
 * read-only text, so comparing joinNum with grouponNum needs both parsed as numbers first;
 * compared as strings, "10" sorts before "5".
 */
package com.torroren.ygzj.core.home.activity.entity;

import java.util.List;

public class GroupPageBean {

    private List<GroupBean> records;

    public List<GroupBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "GroupPageBean{" +
                "records=" + records +
                '}';
    }

    public static class GroupBean {

        private String id;
        private String name;
        private String imgs;
        private String grouponNum;
        private String joinNum;
        /**
         * May be null, so reading either price needs a null check on sku first.
         */
        private SkuBean sku;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgs() {
            return imgs;
        }

        public String getGrouponNum() {
            return grouponNum;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public SkuBean getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "GroupBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", imgs='" + imgs + '\'' +
                    ", grouponNum='" + grouponNum + '\'' +
                    ", joinNum='" + joinNum + '\'' +
                    ", sku=" + sku +
                    '}';
        }

        /**
         * Both prices are text, so a saving such as 20.00 minus 15.00 giving 5.00 needs both
         * parsed first.
         */
        public static class SkuBean {

            private String discountPrice;
            private String originalPrice;

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            @Override
            public String toString() {
                return "SkuBean{" +
                        "discountPrice='" + discountPrice + '\'' +
                        ", originalPrice='" + originalPrice + '\'' +
                        '}';
            }
        }
    }
}
