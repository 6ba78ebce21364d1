/*
 * Wraps a page of UseRecordsBean entries; getRecords returns the stored list, or null when it was
 * never set.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class UseRecordPageBean {

    private List<UseRecordsBean> records;

    public List<UseRecordsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "UseRecordPageBean{" +
                "records=" + records +
                '}';
    }
}
