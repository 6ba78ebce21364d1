/*
 * Plain data holder that pairs an identifier and a default-selection string with a nested coupon
 * template. Callers fill it through the setters and read it back through the getters, with no
 * validation or parsing. toString prints every field, including the template's own toString
 * output, so one call logs the whole object.
 */
package com.torroren.ygzj.core.home.park.entity;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be passed whole; the nested template implements it
 * too, because default serialization walks every non-transient field of the object graph.
 */
public class ItemParketBean implements Serializable {
    private String id;
    private CouponTemplateBean couponTemplate;
    /**
     * Stored as raw text; this class never turns it into a boolean, so any check on its value is a
     * string comparison.
     */
    private String defaultSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CouponTemplateBean getCouponTemplate() {
        return couponTemplate;
    }

    public void setCouponTemplate(CouponTemplateBean couponTemplate) {
        this.couponTemplate = couponTemplate;
    }

    public String getDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(String defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    @Override
    public String toString() {
        return "ItemParketBean{" +
                "id='" + id + '\'' +
                ", couponTemplate=" + couponTemplate +
                ", defaultSelect='" + defaultSelect + '\'' +
                '}';
    }

    /**
     * Static nested, so it needs no enclosing ItemParketBean instance and can be built or
     * deserialized on its own.
     */
    public static class CouponTemplateBean implements Serializable {
        private String title;
        /**
         * Day counts and amounts here are strings, so any arithmetic needs parsing first, and null
         * or non-numeric text passes through unchanged.
         */
        private String validDays;
        private String type;
        private String reductionMount;//减多少钱
        private String discription;
        /**
         * Declared as Object, so its runtime type is whatever was set, and readers must cast the
         * getter's result.
         */
        private Object couponScopeParkList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValidDays() {
            return validDays;
        }

        public void setValidDays(String validDays) {
            this.validDays = validDays;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReductionMount() {
            return reductionMount;
        }

        public void setReductionMount(String reductionMount) {
            this.reductionMount = reductionMount;
        }

        public String getDiscription() {
            return discription;
        }

        public void setDiscription(String discription) {
            this.discription = discription;
        }

        public Object getCouponScopeParkList() {
            return couponScopeParkList;
        }

        public void setCouponScopeParkList(Object couponScopeParkList) {
            this.couponScopeParkList = couponScopeParkList;
        }

        @Override
        public String toString() {
            // A null field prints as the text null rather than throwing, because string
            // concatenation converts null references.
            return "CouponTemplateBean{" +
                    "title='" + title + '\'' +
                    ", validDays='" + validDays + '\'' +
                    ", type='" + type + '\'' +
                    ", reductionMount='" + reductionMount + '\'' +
                    ", discription='" + discription + '\'' +
                    ", couponScopeParkList=" + couponScopeParkList +
                    '}';
        }
    }
}
