/*
 * Plain data holder for one card a user owns, with a nested template describing the card and a
 * list of the merchants it applies to. Nothing in the class assigns its fields, so a bare new
 * instance returns null from every getter and false from isPresent. The three toString methods
 * nest: each one prints its children through their own toString, so one call on the outer object
 * dumps the whole tree.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class UserCardDetailBean {

    private String cardNo;
    private String cardTemplateId;
    /**
     * Money values such as amount, remain and payFee are kept as text, so callers must parse them
     * before doing arithmetic.
     */
    private String amount;
    private String remain;
    private String endTime;
    private String status;
    private String source;
    private String orderNo;
    private String payFee;
    private String createdTime;
    /**
     * A primitive boolean, so a missing value reads as false rather than null.
     */
    private boolean present;
    private String presentType;
    private String presentId;
    /**
     * Boxed Integer, so it is null when no value was filled; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer sendNum;
    private Integer receiveNum;
    /**
     * One string, not a list; any splitting into separate codes is up to the caller.
     */
    private String extractCodes;
    /**
     * May be null, in which case toString prints cardTemplate=null and callers must check before
     * reading title or merchantList.
     */
    private CardTemplateBean cardTemplate;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardTemplateId() {
        return cardTemplateId;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemain() {
        return remain;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayFee() {
        return payFee;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public boolean isPresent() {
        return present;
    }

    public String getPresentType() {
        return presentType;
    }

    public String getPresentId() {
        return presentId;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    public Integer getReceiveNum() {
        return receiveNum;
    }

    public String getExtractCodes() {
        return extractCodes;
    }

    public CardTemplateBean getCardTemplate() {
        return cardTemplate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while present, sendNum, receiveNum and
        // cardTemplate are printed bare; a null string prints as 'null'.
        return "UserCardDetailBean{" +
                "cardNo='" + cardNo + '\'' +
                ", cardTemplateId='" + cardTemplateId + '\'' +
                ", amount='" + amount + '\'' +
                ", remain='" + remain + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status='" + status + '\'' +
                ", source='" + source + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", payFee='" + payFee + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", present=" + present +
                ", presentType='" + presentType + '\'' +
                ", presentId='" + presentId + '\'' +
                ", sendNum=" + sendNum +
                ", receiveNum=" + receiveNum +
                ", extractCodes='" + extractCodes + '\'' +
                ", cardTemplate=" + cardTemplate +
                '}';
    }

    /**
     * Nested static class, so it can be created without an outer UserCardDetailBean and is filled
     * on its own.
     */
    public static class CardTemplateBean {

        private String title;
        private String imgUrl;
        private String detailImgUrl;
        private String scopeBusdName;
        private String description;
        /**
         * May be null rather than empty, so callers should check before iterating.
         */
        private List<MerchantListBean> merchantList;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDetailImgUrl() {
            return detailImgUrl;
        }

        public String getScopeBusdName() {
            return scopeBusdName;
        }

        public String getDescription() {
            return description;
        }

        public List<MerchantListBean> getMerchantList() {
            return merchantList;
        }

        @Override
        public String toString() {
            return "CardTemplateBean{" +
                    "title='" + title + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", detailImgUrl='" + detailImgUrl + '\'' +
                    ", scopeBusdName='" + scopeBusdName + '\'' +
                    ", description='" + description + '\'' +
                    ", merchantList=" + merchantList +
                    '}';
        }

        /**
         * Each entry pairs a merchant logo with a discount, both as text.
         */
        public static class MerchantListBean {

            private String merchantLogo;
            private String discount;

            public String getMerchantLogo() {
                return merchantLogo;
            }

            public String getDiscount() {
                return discount;
            }

            @Override
            public String toString() {
                return "MerchantListBean{" +
                        "merchantLogo='" + merchantLogo + '\'' +
                        ", discount='" + discount + '\'' +
                        '}';
            }
        }
    }
}
