/*
 * Read-only limited-time item detail: discount, start and end dates, a boxed long letSec, merchant
 * names, and nested item and merchant records. The item record in turn holds a list of attributes,
 * each with its own list of options, plus an untyped list. Nothing in the class assigns any field,
 * so all values come from outside it and unset references are null. Prices, stock and limits are
 * text; only letSec is numeric.
 */
package com.torroren.ygzj.core.home.limit.entity;

import java.util.List;

public class LimitGoodsDetailBean {

    /**
     * spuId sits on the outer bean, while the nested spu record has no id field of its own.
     */
    private String spuId;
    private String discount;
    private String beginDate;
    private String endDate;
    /**
     * Because this is a boxed Long, it can be null, and unboxing it with long s = getLetSec()
     * throws a NullPointerException when unset. Nothing here derives it from beginDate and
     * endDate.
     */
    private Long letSec;
    /**
     * A plain string stored next to merchant.getMerchantName(); the class does not keep the two in
     * step.
     */
    private String merchantNames;
    private SpuBean spu;
    private MerchantBean merchant;

    public String getSpuId() {
        return spuId;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getLetSec() {
        return letSec;
    }

    public String getMerchantNames() {
        return merchantNames;
    }

    public SpuBean getSpu() {
        return spu;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    @Override
    public String toString() {
        // letSec prints unquoted, so an unset value shows as letSec=null, while unset strings show
        // as 'null' in quotes.
        return "LimitGoodsDetailBean{" +
                "spuId='" + spuId + '\'' +
                ", discount='" + discount + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", letSec=" + letSec +
                ", merchantNames='" + merchantNames + '\'' +
                ", spu=" + spu +
                ", merchant=" + merchant +
                '}';
    }

    public static class SpuBean {

        private String title;
        private String mainImg;
        /**
         * minPrice and maxPrice are text, and comparing them as strings puts values in the wrong
         * order: "9.5" sorts after "10". Parse them before comparing.
         */
        private String minPrice;
        private String maxPrice;
        private String stock;
        /**
         * maxBuyNum and stock are text counts, with no check that the limit fits within the stock.
         */
        private String maxBuyNum;
        private String description;
        private List<AttributeListBean> attributeList;
        /**
         * The element type is Object, so entries carry no typed fields and callers must cast or
         * inspect them; toString prints each entry through its runtime toString.
         */
        private List<Object> skuList;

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

        public String getDescription() {
            return description;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public List<Object> getSkuList() {
            return skuList;
        }

        @Override
        public String toString() {
            return "SpuBean{" +
                    "title='" + title + '\'' +
                    ", mainImg='" + mainImg + '\'' +
                    ", minPrice='" + minPrice + '\'' +
                    ", maxPrice='" + maxPrice + '\'' +
                    ", stock='" + stock + '\'' +
                    ", maxBuyNum='" + maxBuyNum + '\'' +
                    ", description='" + description + '\'' +
                    ", attributeList=" + attributeList +
                    ", skuList=" + skuList +
                    '}';
        }

        /**
         * One attribute name with its selectable options. The option list may be null or empty,
         * and nothing links option ids back to skuList entries.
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
             * An option id and its label; the ids are text and are not checked for uniqueness
             * within the list.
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
    }

    /**
     * Has the same seven fields as HelpGoodsBean.MerchantBean but is a separate class, so their
     * instances are not interchangeable.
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
