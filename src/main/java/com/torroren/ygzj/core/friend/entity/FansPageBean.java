/*
 * Wraps one page of FansBean records; getRecords returns the list itself, which is null when it
 * was never filled.
 */
package com.torroren.ygzj.core.friend.entity;

import java.util.List;

public class FansPageBean {

    private List<FansBean> records;

    public List<FansBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "FansPageBean{" +
                "records=" + records +
                '}';
    }
}
