/*
 * Models one goods detail: a price range, stock, a purchase limit, a time window, a description, a
 * detail url, merchant names, one nested MerchantBean and a list of AttributeListBean entries. The
 * attribute list forms a two-level tree in which each attribute names a group and its OptionBean
 * choices carry their own ids. All values arrive reflectively through private fields with getters
 * only. Numbers and times stay as strings, so any comparison or arithmetic is left to callers, and
 * toString walks the whole tree through nested toString calls.
 */
package com.torroren.ygzj.core.home.goodgoods.entity;

import java.util.List;

public class GoodGoodsDetailBean {

    private String id;
    private String title;
    private String mainImg;
    /**
     * minPrice and maxPrice are separate strings; nothing here checks that either parses or that
     * min does not exceed max, so callers building a range must do both.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * stock and maxBuyNum are text, so a quantity limit check must parse them; comparing the
     * strings directly would rank "10" below "9".
     */
    private String stock;
    private String maxBuyNum;
    /**
     * beginTime and endTime are unparsed; their format and order are not checked here.
     */
    private String beginTime;
    private String endTime;
    private String description;
    private String detailUrl;
    /**
     * merchantNames is a single string, separate from the nested merchant object; nothing here
     * ties the two together.
     */
    private String merchantNames;
    private MerchantBean merchant;
    /**
     * May be null or empty, and each entry's option list may be null too, so nested iteration
     * needs a check at both levels.
     */
    private List<AttributeListBean> attributeList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getStock() {
        return stock;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    @Override
    public String toString() {
        return "GoodGoodsDetailBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", maxPrice='" + maxPrice + '\'' +
                ", stock='" + stock + '\'' +
                ", maxBuyNum='" + maxBuyNum + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", description='" + description + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", merchantNames='" + merchantNames + '\'' +
                ", merchant=" + merchant +
                ", attributeList=" + attributeList +
                '}';
    }

    /**
     * One attribute group: a name plus its options.
     */
    public static class AttributeListBean {

        private String attributeName;
        private List<OptionBean> optionList;

        public String getAttributeName() {
            return attributeName;
        }

        public List<OptionBean> getOptionList() {
            return optionList;
        }

        @Override
        public String toString() {
            return "AttributeListBean{" +
                    "attributeName='" + attributeName + '\'' +
                    ", optionList=" + optionList +
                    '}';
        }

        /**
         * Neither OptionBean nor AttributeListBean overrides equals, so list lookups compare by
         * object identity; matching an option across separate instances means comparing getId
         * values.
         */
        public static class OptionBean {

            private String id;
            private String optionName;

            public String getId() {
                return id;
            }

            public String getOptionName() {
                return optionName;
            }

            @Override
            public String toString() {
                return "OptionBean{" +
                        "id='" + id + '\'' +
                        ", optionName='" + optionName + '\'' +
                        '}';
            }
        }
    }

    /**
     * Distinct from ScanResultBean.MerchantBean and the exchange package's MerchantBean; it adds
     * contactMobile and business hours and has no discount field.
     */
    public static class MerchantBean {

        private String id;
        private String contactMobile;
        private String merchantName;
        private String merchantLogo;
        private String contactAddress;
        /**
         * Business hours are independent strings with no format or ordering check here.
         */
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
