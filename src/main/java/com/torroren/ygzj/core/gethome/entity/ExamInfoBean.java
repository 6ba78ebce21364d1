/*
 * Holds three lists: merchant groups of cart lines, a second list of merchant groups under
 * failureProductList, and flat product entries. Each merchant group carries a selected flag, and
 * each cart line carries a checked flag and a quantity that can be changed after parsing, so the
 * bean also holds editable selection state. The getters return the lists as stored, so changes
 * made through the nested setters are seen by every holder of the same instance.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class ExamInfoBean {

    private List<MerchantModelListBean> merchantModelList;
    /**
     * failureProductList uses the same MerchantModelListBean type as merchantModelList, so its
     * entries have the same merchant name, cart lines and selected flag.
     */
    private List<MerchantModelListBean> failureProductList;
    /**
     * ProductModelListBean here is a flatter product entry with no cart id, attr, quantity or
     * checked flag.
     */
    private List<ProductModelListBean> productModelList;

    public List<MerchantModelListBean> getMerchantModelList() {
        return merchantModelList;
    }

    public List<MerchantModelListBean> getFailureProductList() {
        return failureProductList;
    }

    public List<ProductModelListBean> getProductModelList() {
        return productModelList;
    }

    @Override
    public String toString() {
        return "ExamInfoBean{" +
                "merchantModelList=" + merchantModelList +
                ", failureProductList=" + failureProductList +
                ", productModelList=" + productModelList +
                '}';
    }

    /**
     * One merchant with its cart lines. The name matches
     * GetHomePreOrderInfo.MerchantModelListBean, so write it as ExamInfoBean.MerchantModelListBean
     * when both are in use.
     */
    public static class MerchantModelListBean {

        private String merchantName;
        private List<CartProductModelListBean> cartProductModelList;
        /**
         * selected is the only writable field here, and nothing links it to the checked flags of
         * its lines, so setting it leaves every line's checked flag as it was.
         */
        private boolean selected;

        public String getMerchantName() {
            return merchantName;
        }

        public List<CartProductModelListBean> getCartProductModelList() {
            return cartProductModelList;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "MerchantModelListBean{" +
                    "merchantName='" + merchantName + '\'' +
                    ", cartProductModelList=" + cartProductModelList +
                    ", selected=" + selected +
                    '}';
        }

        /**
         * One cart line identified by cartId and spuId; quantity and checked are writable, and the
         * other fields can only be read.
         */
        public static class CartProductModelListBean {

            private String cartId;
            private String spuId;
            private String title;
            private String image;
            private String attr;
            private String fee;
            /**
             * quantity is a string, so a changed count must be stored as text, e.g.
             * setQuantity("3").
             */
            private String quantity;
            private boolean checked;

            public String getCartId() {
                return cartId;
            }

            public String getSpuId() {
                return spuId;
            }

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

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            /**
             * The getter is named getChecked rather than isChecked, although it returns a boolean.
             */
            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            @Override
            public String toString() {
                return "CartProductModelListBean{" +
                        "cartId='" + cartId + '\'' +
                        ", spuId='" + spuId + '\'' +
                        ", title='" + title + '\'' +
                        ", image='" + image + '\'' +
                        ", attr='" + attr + '\'' +
                        ", fee='" + fee + '\'' +
                        ", quantity='" + quantity + '\'' +
                        ", checked=" + checked +
                        '}';
            }
        }
    }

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
