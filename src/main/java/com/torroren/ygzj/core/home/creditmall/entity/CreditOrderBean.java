/*
 * Holds an order's id and status as read-only strings; with no setter or constructor, both stay
 * null unless written reflectively.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

public class CreditOrderBean {

    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CreditOrderBean{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
