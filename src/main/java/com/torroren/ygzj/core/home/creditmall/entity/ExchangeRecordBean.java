/*
 * Describes one exchange record: an id, a status, an order time and a nested GoodsBean with the
 * item's title, image, pickup expiry, total amount and total points. Every field is private with
 * only a getter and no constructor or setter, so values come in reflectively and are not changed
 * here afterward. Numbers and times stay as unparsed strings.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

public class ExchangeRecordBean {

    private String id;
    private String status;
    private String orderTime;
    /**
     * May be null; toString then prints goods=null, and callers of getGoods must check for null
     * before reading item details.
     */
    private GoodsBean goods;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        return "ExchangeRecordBean{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", goods=" + goods +
                '}';
    }

    public static class GoodsBean {

        private String skuTitle;
        private String skuMainImages;
        private String pickupExpireTime;
        /**
         * totalAmount and totalPoints are both text, so a caller summing or comparing them must
         * parse them and handle null or malformed values.
         */
        private String totalAmount;
        private String totalPoints;

        public String getSkuTitle() {
            return skuTitle;
        }

        public String getSkuMainImages() {
            return skuMainImages;
        }

        public String getPickupExpireTime() {
            return pickupExpireTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "skuTitle='" + skuTitle + '\'' +
                    ", skuMainImages='" + skuMainImages + '\'' +
                    ", pickupExpireTime='" + pickupExpireTime + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", totalPoints='" + totalPoints + '\'' +
                    '}';
        }
    }
}
