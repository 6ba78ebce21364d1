/*
 * Models a page of fee payment history as a list of records. Each record holds the order number,
 * meter attribute, room name, cost, payment time and payment type, all as strings.
 */
package com.torroren.ygzj.core.service.entity;

import java.util.List;

public class PayFeePageBean {

    /**
     * Null when no list was supplied, so check it before iterating.
     */
    private List<ItemPayFeeBean> records;

    public List<ItemPayFeeBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        // A null list prints as records=null; otherwise List.toString prints each record through
        // its own toString.
        return "PayFeePageBean{" +
                "records=" + records +
                '}';
    }

    public static class ItemPayFeeBean {

        private String orderNo;
        private String instrumentAttribute;
        private String roomName;
        /**
         * Cost and time are kept unparsed, so sorting by them as strings compares characters, not
         * amounts or dates.
         */
        private String payCost;
        private String payTime;
        private String payType;

        public String getOrderNo() {
            return orderNo;
        }

        public String getInstrumentAttribute() {
            return instrumentAttribute;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getPayCost() {
            return payCost;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        @Override
        public String toString() {
            return "ItemPayFeeBean{" +
                    "orderNo='" + orderNo + '\'' +
                    ", instrumentAttribute='" + instrumentAttribute + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", payCost='" + payCost + '\'' +
                    ", payTime='" + payTime + '\'' +
                    ", payType='" + payType + '\'' +
                    '}';
        }
    }
}
