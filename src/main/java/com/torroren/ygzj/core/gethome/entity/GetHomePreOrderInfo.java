/*
 * Holds an order preview: merchant groups with their products, one shipping block, a goods
 * subtotal, an order total and a buyer message. Every amount is a string, so no sum is computed
 * here, and nothing ties orderAmount to skuTotalPrice plus freight. Unlike ExamInfoBean, nothing
 * here has a setter, so an instance is read-only once it is filled.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class GetHomePreOrderInfo {

    private List<MerchantModelListBean> merchantModelList;
    /**
     * There is one shipping block for the whole order, not one per merchant, and it is null when
     * absent.
     */
    private OrderShippingModelBean orderShippingModel;
    private String skuTotalPrice;
    private String orderAmount;
    /**
     * buyerMessage is the only free-text field, and it is returned exactly as stored.
     */
    private String buyerMessage;

    public List<MerchantModelListBean> getMerchantModelList() {
        return merchantModelList;
    }

    public OrderShippingModelBean getOrderShippingModel() {
        return orderShippingModel;
    }

    public String getSkuTotalPrice() {
        return skuTotalPrice;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    @Override
    public String toString() {
        return "GetHomePreOrderInfo{" +
                "merchantModelList=" + merchantModelList +
                ", orderShippingModel=" + orderShippingModel +
                ", skuTotalPrice='" + skuTotalPrice + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", buyerMessage='" + buyerMessage + '\'' +
                '}';
    }

    /**
     * One merchant with its products. It has the same simple name as
     * ExamInfoBean.MerchantModelListBean but is a different type with no selected flag, so qualify
     * it by its outer class.
     */
    public static class MerchantModelListBean {

        private String merchantName;
        private List<ProductModelListBean> productModelList;

        public String getMerchantName() {
            return merchantName;
        }

        public List<ProductModelListBean> getProductModelList() {
            return productModelList;
        }

        @Override
        public String toString() {
            return "MerchantModelListBean{" +
                    "merchantName='" + merchantName + '\'' +
                    ", productModelList=" + productModelList +
                    '}';
        }

        /**
         * One product line with title, image, attr, fee and quantity strings, and no cart id, spu
         * id or checked flag.
         */
        public static class ProductModelListBean {

            private String title;
            private String image;
            private String attr;
            private String fee;
            /**
             * quantity is a string like fee, so a line total of fee times quantity needs both
             * parsed first.
             */
            private String quantity;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getAttr() {
                return attr;
            }

            public String getFee() {
                return fee;
            }

            public String getQuantity() {
                return quantity;
            }

            @Override
            public String toString() {
                return "ProductModelListBean{" +
                        "title='" + title + '\'' +
                        ", image='" + image + '\'' +
                        ", attr='" + attr + '\'' +
                        ", fee='" + fee + '\'' +
                        ", quantity='" + quantity + '\'' +
                        '}';
            }
        }
    }

    /**
     * Recipient name and mobile, the province, city, district and address lines, and the freight
     * charge, all as strings.
     */
    public static class OrderShippingModelBean {

        private String receiverName;
        private String receiverMobile;
        private String receiverProvince;
        private String receiverCity;
        private String receiverDistrict;
        private String receiverAddress;
        /**
         * freight sits in the shipping block rather than at the order level, so it is read through
         * getOrderShippingModel, which may return null.
         */
        private String freight;

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public String getReceiverDistrict() {
            return receiverDistrict;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getFreight() {
            return freight;
        }

        /**
         * Prints the seven shipping fields in declaration order.
         */
        @Override
        public String toString() {
            return "OrderShippingModelBean{" +
                    "receiverName='" + receiverName + '\'' +
                    ", receiverMobile='" + receiverMobile + '\'' +
                    ", receiverProvince='" + receiverProvince + '\'' +
                    ", receiverCity='" + receiverCity + '\'' +
                    ", receiverDistrict='" + receiverDistrict + '\'' +
                    ", receiverAddress='" + receiverAddress + '\'' +
                    ", freight='" + freight + '\'' +
                    '}';
        }
    }
}
