/*
 * The only mutable bean here: id and payable amount can be both set and read. The class is
 * Serializable, so an instance can be written out with Java object serialization.
 */
package com.torroren.ygzj.core.home.group.entity;

import java.io.Serializable;

public class GroupPrePayBean implements Serializable {

    private String id;
    private String payableAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    /**
     * Stores the value exactly as given, with no parsing and no null check.
     */
    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    @Override
    public String toString() {
        return "GroupPrePayBean{" +
                "id='" + id + '\'' +
                ", payableAmount='" + payableAmount + '\'' +
                '}';
    }
}
