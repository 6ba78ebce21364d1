/*
 * Wraps one page of SignBean records; the list is returned as stored and is null when it was never
 * filled.
 */
package com.torroren.ygzj.core.circle.entity;

import java.util.List;

public class SignPageBean {

    private List<SignBean> records;

    public List<SignBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "SignPageBean{" +
                "records=" + records +
                '}';
    }
}
