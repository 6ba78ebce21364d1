/*
 * Describes one takeout order in detail: its status, payment and price fields, buyer message, a
 * nested ShipInfoBean and the list of SkusBean lines. Data flows one way, from the populated
 * object to callers through getters. Nothing here derives totals, so payAmount and totalPrice are
 * independent stored strings, and status and statusName are separate fields with no link enforced
 * between them.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.util.List;

public class TakeOutOrderInfoBean {

    /**
     * Status is plain text, so a caller branching on it must match the exact stored string; no
     * enum or parsing narrows it.
     */
    private String status;
    private String statusName;
    private String payTime;
    private String payType;
    private String payAmount;
    private String totalPrice;
    private String buyerMessage;
    /**
     * May be null, so callers must check it before reading the freight or receiver address.
     */
    private ShipInfoBean shipInfo;
    private List<SkusBean> skus;

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public ShipInfoBean getShipInfo() {
        return shipInfo;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    @Override
    public String toString() {
        return "TakeOutOrderInfoBean{" +
                "status='" + status + '\'' +
                ", statusName='" + statusName + '\'' +
                ", payTime='" + payTime + '\'' +
                ", payType='" + payType + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", buyerMessage='" + buyerMessage + '\'' +
                ", shipInfo=" + shipInfo +
                ", skus=" + skus +
                '}';
    }

    /**
     * Delivery details for the order; goHomeStatus and goHomeStatusName are, like the outer status
     * pair, two unlinked strings.
     */
    public static class ShipInfoBean {

        private String freight;
        private String goHomeStatus;
        private String goHomeStatusName;
        /**
         * horsemanInfo is a single string, not a structured object, so any parts inside it have to
         * be split by the caller.
         */
        private String horsemanInfo;
        private String receiverAddress;

        public String getFreight() {
            return freight;
        }

        public String getGoHomeStatus() {
            return goHomeStatus;
        }

        public String getGoHomeStatusName() {
            return goHomeStatusName;
        }

        public String getHorsemanInfo() {
            return horsemanInfo;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        @Override
        public String toString() {
            return "ShipInfoBean{" +
                    "freight='" + freight + '\'' +
                    ", goHomeStatus='" + goHomeStatus + '\'' +
                    ", goHomeStatusName='" + goHomeStatusName + '\'' +
                    ", horsemanInfo='" + horsemanInfo + '\'' +
                    ", receiverAddress='" + receiverAddress + '\'' +
                    '}';
        }
    }

    /**
     * One order line; fee and quantity are strings, so any product of the two, such as "12.50" and
     * "2" giving 25.00, needs both parsed first.
     */
    public static class SkusBean {

        private String title;
        private String image;
        private String attr;
        private String fee;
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
            return "SkusBean{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", attr='" + attr + '\'' +
                    ", fee='" + fee + '\'' +
                    ", quantity='" + quantity + '\'' +
                    '}';
        }
    }
}
