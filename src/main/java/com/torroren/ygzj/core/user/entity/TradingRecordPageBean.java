/*
 * Wraps a page of TradingRecord entries, each holding a merchant name, currency type, amount and
 * creation time, all as Strings exposed only by getters.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class TradingRecordPageBean {

    private List<TradingRecord> records;

    public List<TradingRecord> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "TradingRecordPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * Has the three fields of UseRecordsBean plus currencyType but is a separate class, so the two
     * cannot stand in for each other.
     */
    public static class TradingRecord {

        private String merchantName;
        private String currencyType;
        /**
         * Kept as a String, so sorting or summing amounts needs parsing first.
         */
        private String amount;
        private String createdTime;

        public String getMerchantName() {
            return merchantName;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        @Override
        public String toString() {
            return "TradingRecord{" +
                    "merchantName='" + merchantName + '\'' +
                    ", currencyType='" + currencyType + '\'' +
                    ", amount='" + amount + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    '}';
        }
    }
}
