/*
 * Models a page of electricity usage readings as a list of records, each pairing a reading date
 * with a quantity, both as strings.
 */
package com.torroren.ygzj.core.service.entity;

import java.util.List;

public class UseElectricityPageBean {

    /**
     * Null when no list was supplied, so handle both an empty list and null.
     */
    private List<ItemUserElectricity> records;

    public List<ItemUserElectricity> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "UseElectricityPageBean{" +
                "records=" + records +
                '}';
    }

    public static class ItemUserElectricity {

        private String instrumentDate;
        /**
         * Unparsed, so parse it before summing or charting.
         */
        private String instrumentQuantity;

        public String getInstrumentDate() {
            return instrumentDate;
        }

        public String getInstrumentQuantity() {
            return instrumentQuantity;
        }

        @Override
        public String toString() {
            return "ItemUserElectricity{" +
                    "instrumentDate='" + instrumentDate + '\'' +
                    ", instrumentQuantity='" + instrumentQuantity + '\'' +
                    '}';
        }
    }
}
