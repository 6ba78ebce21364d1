/*
 * Holds one page of a user's coupons: a list of records, each with an expiry time and a coupon
 * template that carries a title. Only getters are defined, so the values come from whatever fills
 * the fields. The nested toString methods chain, printing the whole page in one string.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class UserParketPageBean {

    /**
     * Null until filled, not an empty list.
     */
    private List<UserParket> records;

    public List<UserParket> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "UserParketPageBean{" +
                "records=" + records +
                '}';
    }

    public static class UserParket {

        /**
         * Kept as text in whatever format it was given; it is not parsed here.
         */
        private String expireTime;
        /**
         * May be null, so reading its title needs a null check.
         */
        private CouponTemplateBean couponTemplate;

        public String getExpireTime() {
            return expireTime;
        }

        public CouponTemplateBean getCouponTemplate() {
            return couponTemplate;
        }

        @Override
        public String toString() {
            return "UserParket{" +
                    "expireTime='" + expireTime + '\'' +
                    ", couponTemplate=" + couponTemplate +
                    '}';
        }

        public static class CouponTemplateBean {

            private String title;

            public String getTitle() {
                return title;
            }

            @Override
            public String toString() {
                return "CouponTemplateBean{" +
                        "title='" + title + '\'' +
                        '}';
            }
        }
    }
}
