/*
 * Wraps one page of NewsBean entries in a records list, which is null when it was never filled.
 */
package com.torroren.ygzj.core.circle.entity;

import java.util.List;

public class NewsPageBean {

    private List<NewsBean> records;

    public List<NewsBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "NewsPageBean{" +
                "records=" + records +
                '}';
    }
}
