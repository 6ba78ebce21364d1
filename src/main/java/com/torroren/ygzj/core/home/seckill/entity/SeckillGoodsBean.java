/*
 * Models one flash-sale goods entry as a tree of read-only values. The top level keeps the spu id,
 * the sale and hour status, the remaining seconds and the merchant names, and links to sku, spu
 * and merchant sub-objects. No constructor or setter writes any field, so every value stays null
 * until filled from outside the class, for example by reflection-based deserialization that
 * matches the field names. Prices, stock and buy limits are kept as the strings received, so any
 * numeric use needs parsing by the caller. toString walks the whole tree by calling each nested
 * bean's own toString.
 */
package com.torroren.ygzj.core.home.seckill.entity;

public class SeckillGoodsBean {

    private String spuId;
    private String secKillStatus;
    private String secKillHourStatus;
    /**
     * Boxed Long, so it may be null when absent; unboxing it into a long without a null check
     * throws NullPointerException.
     */
    private Long surplusSec;
    private String merchantNames;
    /**
     * The three nested objects may be null independently of each other, so check each one before
     * reading its fields.
     */
    private SkuBean sku;
    private SpuBean spu;
    private MerchantBean merchant;

    public String getSpuId() {
        return spuId;
    }

    public String getSecKillStatus() {
        return secKillStatus;
    }

    public String getSecKillHourStatus() {
        return secKillHourStatus;
    }

    public Long getSurplusSec() {
        return surplusSec;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public SkuBean getSku() {
        return sku;
    }

    public SpuBean getSpu() {
        return spu;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    /**
     * A null field prints as the text null, or as 'null' for quoted ones, so a missing value still
     * shows its field name; nested beans print through their own toString.
     */
    @Override
    public String toString() {
        return "SeckillGoodsBean{" +
                "spuId='" + spuId + '\'' +
                ", secKillStatus='" + secKillStatus + '\'' +
                ", secKillHourStatus='" + secKillHourStatus + '\'' +
                ", surplusSec=" + surplusSec +
                ", merchantNames='" + merchantNames + '\'' +
                ", sku=" + sku +
                ", spu=" + spu +
                ", merchant=" + merchant +
                '}';
    }

    /**
     * Sku part of the entry: title, image, discounted price and purchase limit, all as raw
     * strings, plus a nested stock holder.
     */
    public static class SkuBean {

        private String title;
        private String mainImages;
        private String discountPrice;
        private String maxBuyNum;
        /**
         * Stock sits one level deeper than the other sku values, so reading the count takes
         * getSku().getStock().getStock(), with a null check at each step.
         */
        private StockBean stock;

        public String getTitle() {
            return title;
        }

        public String getMainImages() {
            return mainImages;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getMaxBuyNum() {
            return maxBuyNum;
        }

        public StockBean getStock() {
            return stock;
        }

        @Override
        public String toString() {
            return "SkuBean{" +
                    "title='" + title + '\'' +
                    ", mainImages='" + mainImages + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", maxBuyNum='" + maxBuyNum + '\'' +
                    ", stock=" + stock +
                    '}';
        }

        /**
         * Wraps a single stock string and shares its name with the field that holds it, which is
         * why the chain of getStock calls appears twice.
         */
        public static class StockBean {

            private String stock;

            public String getStock() {
                return stock;
            }

            @Override
            public String toString() {
                return "StockBean{" +
                        "stock='" + stock + '\'' +
                        '}';
            }
        }
    }

    /**
     * Spu part: begin time, end time and a description, kept as unparsed strings, so comparing
     * times needs parsing first.
     */
    public static class SpuBean {

        private String beginTime;
        private String endTime;
        private String description;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return "SpuBean{" +
                    "beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    /**
     * Merchant part: id, contact mobile, name, logo, address and business hours, all strings;
     * nothing here checks their format.
     */
    public static class MerchantBean {

        private String id;
        private String contactMobile;
        private String merchantName;
        private String merchantLogo;
        private String contactAddress;
        private String startBusinessTime;
        private String endBusinessTime;

        public String getId() {
            return id;
        }

        public String getContactMobile() {
            return contactMobile;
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

        public String getStartBusinessTime() {
            return startBusinessTime;
        }

        public String getEndBusinessTime() {
            return endBusinessTime;
        }

        @Override
        public String toString() {
            return "MerchantBean{" +
                    "id='" + id + '\'' +
                    ", contactMobile='" + contactMobile + '\'' +
                    ", merchantName='" + merchantName + '\'' +
                    ", merchantLogo='" + merchantLogo + '\'' +
                    ", contactAddress='" + contactAddress + '\'' +
                    ", startBusinessTime='" + startBusinessTime + '\'' +
                    ", endBusinessTime='" + endBusinessTime + '\'' +
                    '}';
        }
    }
}
