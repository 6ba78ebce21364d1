/*
 * Models a scan result made of an orderNo, one MerchantBean, one MemberWalletBean and a list of
 * MemberCardListBean entries, each card nesting a CardTemplateBean. Only the card and template
 * classes are Serializable, so a selection of cards can be written out on its own; serializing the
 * outer result would throw NotSerializableException. Cards compare by id through equals and
 * hashCode, so collection lookups such as contains or remove match a deserialized copy against the
 * original list. All fields have getters only and are filled reflectively.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;
import java.util.List;

public class ScanResultBean {

    private String orderNo;
    private MerchantBean merchant;
    private MemberWalletBean memberWallet;
    /**
     * Because cards compare by id, contains or indexOf on this list finds a different object that
     * carries the same id.
     */
    private List<MemberCardListBean> memberCardList;

    public String getOrderNo() {
        return orderNo;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public MemberWalletBean getMemberWallet() {
        return memberWallet;
    }

    public List<MemberCardListBean> getMemberCardList() {
        return memberCardList;
    }

    @Override
    public String toString() {
        return "ScanResultBean{" +
                "orderNo='" + orderNo + '\'' +
                ", merchant=" + merchant +
                ", memberWallet=" + memberWallet +
                ", memberCardList=" + memberCardList +
                '}';
    }

    public static class MerchantBean {

        private String id;
        private String merchantName;
        private String merchantLogo;
        private String contactAddress;
        /**
         * Discount is raw text, neither parsed nor checked here.
         */
        private String discount;

        public String getId() {
            return id;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantLogo() {
            return merchantLogo;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public String getDiscount() {
            return discount;
        }

        @Override
        public String toString() {
            return "MerchantBean{" +
                    "id='" + id + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantLogo='" + merchantLogo + '\'' +
                    ", contactAddress='" + contactAddress + '\'' +
                    ", discount='" + discount + '\'' +
                    '}';
        }
    }

    public static class MemberWalletBean {

        /**
         * Boxed Double, so it may be null; assigning it to a primitive double unboxes it and
         * throws NullPointerException in that case.
         */
        private Double yueCoin;

        public Double getYueCoin() {
            return yueCoin;
        }

        @Override
        public String toString() {
            return "MemberWalletBean{" +
                    "yueCoin=" + yueCoin +
                    '}';
        }
    }

    public static class MemberCardListBean implements Serializable {

        private String id;
        private String cardNo;
        private String amount;
        /**
         * remain and useAmount are boxed Doubles that may be null, while amount and discountRate
         * stay strings. Arithmetic across them needs parsing on one side and null checks on the
         * other.
         */
        private Double remain;
        private Double useAmount;
        private String discountRate;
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

        public Double getRemain() {
            return remain;
        }

        public Double getUseAmount() {
            return useAmount;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public CardTemplateBean getCardTemplate() {
            return cardTemplate;
        }

        /**
         * The chosen cards travel between screens as Serializable extras and come back as new objects,
         * so a card is identified by its id.
         */
        @Override
        public boolean equals(Object o) {
            // The same-instance check comes first, so an object always equals itself even when its
            // id is null.
            if (this == o) {
                return true;
            }
            // instanceof also rejects null and accepts subclasses.
            if (!(o instanceof MemberCardListBean)) {
                return false;
            }
            MemberCardListBean other = (MemberCardListBean) o;
            // Two distinct cards with a null id never compare equal. Two separate objects with id
            // "7" do compare equal, whatever their cardNo or remain values.
            return id != null && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal cards share a non-null id and therefore a hash, for
            // example "7" hashes to 55. Null ids all hash to 0 but still compare unequal unless
            // they are the same object. Basing equals on another field would require changing this
            // method to match.
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "MemberCardListBean{" +
                    "id='" + id + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    ", amount='" + amount + '\'' +
                    ", remain=" + remain +
                    ", useAmount=" + useAmount +
                    ", discountRate='" + discountRate + '\'' +
                    ", cardTemplate=" + cardTemplate +
                    '}';
        }

        /**
         * Must stay Serializable because every card holds one in a non-transient field; otherwise
         * serializing a card would throw NotSerializableException.
         */
        public static class CardTemplateBean implements Serializable {

            private String title;
            private String detailImgUrl;
            /**
             * Primitive int, so an absent value reads as 0.
             */
            private int limitAmount;

            public String getTitle() {
                return title;
            }

            public String getDetailImgUrl() {
                return detailImgUrl;
            }

            public int getLimitAmount() {
                return limitAmount;
            }

            @Override
            public String toString() {
                return "CardTemplateBean{" +
                        "title='" + title + '\'' +
                        ", detailImgUrl='" + detailImgUrl + '\'' +
                        ", limitAmount=" + limitAmount +
                        '}';
            }
        }
    }
}
