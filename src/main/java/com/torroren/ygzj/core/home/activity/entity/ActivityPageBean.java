/*
 * Holds a page of activity records, each an ActivityBean with its id, name, images, type, prices
 * and counts, all as read-only text. Nothing is compared or derived here, so any discount shown
 * from price and originalPrice must be computed by the caller after parsing both.
 */
package com.torroren.ygzj.core.home.activity.entity;

import java.util.List;

public class ActivityPageBean {

    private List<ActivityBean> records;

    public List<ActivityBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "ActivityPageBean{" +
                "records=" + records +
                '}';
    }

    public static class ActivityBean {

        private String id;
        private String name;
        /**
         * imgs is a single String, not a list.
         */
        private String imgs;
        /**
         * activityType is a string, so comparisons must match its exact text.
         */
        private String activityType;
        private String price;
        private String originalPrice;
        /**
         * num and referenceNum are separate strings; nothing here keeps one within the other.
         */
        private String num;
        private String referenceNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgs() {
            return imgs;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getNum() {
            return num;
        }

        public String getReferenceNum() {
            return referenceNum;
        }

        @Override
        public String toString() {
            return "ActivityBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", imgs='" + imgs + '\'' +
                    ", activityType='" + activityType + '\'' +
                    ", price='" + price + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", num='" + num + '\'' +
                    ", referenceNum='" + referenceNum + '\'' +
                    '}';
        }
    }
}
