/*
 * Holds a payment result: the order number, paid fee, payment type and the products it covered.
 * Values are read-only; payFee and each product's fee are text, while payType is an int.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class PayResultInfoBean {

    private String orderNo;
    private String payFee;
    /**
     * As a primitive, payType defaults to 0 and can never be null, so 0 cannot be told apart from
     * an unset value.
     */
    private int payType;
    private List<ProductModelListBean> productModelList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayFee() {
        return payFee;
    }

    public int getPayType() {
        return payType;
    }

    public List<ProductModelListBean> getProductModelList() {
        return productModelList;
    }

    @Override
    public String toString() {
        return "PayResultInfoBean{" +
                "orderNo='" + orderNo + '\'' +
                ", payFee='" + payFee + '\'' +
                ", payType=" + payType +
                ", productModelList=" + productModelList +
                '}';
    }

    /**
     * One paid product with its id, title, image and fee, all returned as stored.
     */
    public static class ProductModelListBean {

        private String spuId;
        private String title;
        private String image;
        private String fee;

        public String getSpuId() {
            return spuId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getFee() {
            return fee;
        }

        @Override
        public String toString() {
            return "ProductModelListBean{" +
                    "spuId='" + spuId + '\'' +
                    ", title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", fee='" + fee + '\'' +
                    '}';
        }
    }
}
