/*
 * Holds one card: id, card number, amount, remain, end time and a nested template with a title, an
 * image URL and scopeBusdName. Getters return the stored values unchanged. Nothing here compares
 * remain with amount or checks endTime.
 */
package com.torroren.ygzj.core.user.entity;

public class UserCardBean {

    private String id;
    private String cardNo;
    private String amount;
    private String remain;
    /**
     * Where HistoryCardBean has status fields, this class has endTime instead, kept as an unparsed
     * String.
     */
    private String endTime;
    /**
     * May be null, so check getCardTemplate() before reading its fields.
     */
    private CardTemplateBean cardTemplate;

    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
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

    public CardTemplateBean getCardTemplate() {
        return cardTemplate;
    }

    @Override
    public String toString() {
        return "UserCardBean{" +
                "id='" + id + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", amount='" + amount + '\'' +
                ", remain='" + remain + '\'' +
                ", endTime='" + endTime + '\'' +
                ", cardTemplate=" + cardTemplate +
                '}';
    }

    /**
     * Not the same type as HistoryCardBean.CardTemplateBean; this one adds scopeBusdName.
     */
    public static class CardTemplateBean {

        private String title;
        private String imgUrl;
        private String scopeBusdName;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getScopeBusdName() {
            return scopeBusdName;
        }

        @Override
        public String toString() {
            return "CardTemplateBean{" +
                    "title='" + title + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", scopeBusdName='" + scopeBusdName + '\'' +
                    '}';
        }
    }
}
