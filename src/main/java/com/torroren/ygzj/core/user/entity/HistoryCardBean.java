/*
 * Holds one card record: number, amount, remain, two status strings and a nested template giving
 * an image and a title. The fields are readable only through getters and are never assigned in
 * this class, so a bare instance returns null everywhere.
 */
package com.torroren.ygzj.core.user.entity;

public class HistoryCardBean {

    private String id;
    private String cardNo;
    private String amount;
    private String remain;
    /**
     * status and presentStatus are both plain Strings; this class defines no allowed values for
     * either.
     */
    private String status;
    private String presentStatus;
    /**
     * May be null, so getCardTemplate().getTitle() needs a null check first.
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

    public String getStatus() {
        return status;
    }

    public String getPresentStatus() {
        return presentStatus;
    }

    public CardTemplateBean getCardTemplate() {
        return cardTemplate;
    }

    @Override
    public String toString() {
        return "HistoryCardBean{" +
                "id='" + id + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", amount='" + amount + '\'' +
                ", remain='" + remain + '\'' +
                ", status='" + status + '\'' +
                ", presentStatus='" + presentStatus + '\'' +
                ", cardTemplate=" + cardTemplate +
                '}';
    }

    /**
     * A different type from UserCardBean.CardTemplateBean, which also has scopeBusdName, so the
     * two are not interchangeable.
     */
    public static class CardTemplateBean {

        private String imgUrl;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "CardTemplateBean{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
