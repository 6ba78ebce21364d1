/*
 * Wraps a page of followed users as a list of CareBean records, which may be null when absent.
 */
package com.torroren.ygzj.core.user.entity;

import java.util.List;

public class CarePageBean {

    private List<CareBean> records;

    public List<CareBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "CarePageBean{" +
                "records=" + records +
                '}';
    }
}
