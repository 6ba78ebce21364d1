/*
 * Read-only card detail: a title, images and two text prices, a nested record of template, scope,
 * validity text and description, and a list of CardRightBean entries. No field is assigned in the
 * class, so all values come from outside it and unset ones are null.
 */
package com.torroren.ygzj.core.home.hicard.entity;

import com.torroren.ygzj.core.home.entity.CardRightBean;

import java.util.List;

public class HiCardInfoBean {

    private String id;
    private String title;
    private String mainImages;
    private String discountPrice;
    private String originalPrice;
    private SpuBean spu;
    /**
     * The element type comes from another package; toString prints each entry through that type's
     * own toString.
     */
    private List<CardRightBean> merchantList;

    public String getId() {
        return id;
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

    public String getOriginalPrice() {
        return originalPrice;
    }

    public SpuBean getSpu() {
        return spu;
    }

    /**
     * Returns the held list rather than a copy, and may return null.
     */
    public List<CardRightBean> getMerchantList() {
        return merchantList;
    }

    @Override
    public String toString() {
        return "HiCardInfoBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImages='" + mainImages + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", spu=" + spu +
                ", merchantList=" + merchantList +
                '}';
    }

    /**
     * Validity is kept only as a string, so the class offers no date to compare against; any
     * expiry check must parse it first.
     */
    public static class SpuBean {

        private String templateId;
        private String scopeBusdName;
        private String validityDateStr;
        private String description;

        public String getTemplateId() {
            return templateId;
        }

        public String getScopeBusdName() {
            return scopeBusdName;
        }

        public String getValidityDateStr() {
            return validityDateStr;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return "SpuBean{" +
                    "templateId='" + templateId + '\'' +
                    ", scopeBusdName='" + scopeBusdName + '\'' +
                    ", validityDateStr='" + validityDateStr + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
