/*
 * Describes a card that can be given away: its number, its amount as text, and a nested template
 * with an image address and a title. Identity rests on the card number alone, so amount and
 * template are ignored by equals and hashCode. Both the card and its template are Serializable, so
 * a card can be written out whole, template included.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

public class GiveCardBean implements Serializable {

    private String cardNo;
    private String amount;
    private CardTemplateBean cardTemplate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAmount() {
        return amount;
    }

    public CardTemplateBean getCardTemplate() {
        return cardTemplate;
    }

    public void setCardTemplate(CardTemplateBean cardTemplate) {
        this.cardTemplate = cardTemplate;
    }

    /** Cards are the same card when their numbers are, so a selection outlives a reload of the list. */
    @Override
    public boolean equals(Object o) {
        // A null card number matches only another null number. Any object that is not a
        // GiveCardBean, null included, gives false.
        return o instanceof GiveCardBean && (cardNo == null ? ((GiveCardBean) o).cardNo == null : cardNo.equals(((GiveCardBean) o).cardNo));
    }

    @Override
    public int hashCode() {
        // A null number hashes to 0, which keeps hashCode in step with equals. Because the hash
        // depends on cardNo, calling setCardNo on a card held in a HashSet or HashMap key leaves
        // it unfindable there.
        return cardNo == null ? 0 : cardNo.hashCode();
    }

    @Override
    public String toString() {
        return "GiveCardBean{" +
                "cardNo='" + cardNo + '\'' +
                ", amount='" + amount + '\'' +
                ", cardTemplate=" + cardTemplate +
                '}';
    }

    /**
     * The template must be Serializable too, since it is a field of the card and is written along
     * with it.
     */
    public static class CardTemplateBean implements Serializable {

        private String imgUrl;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
