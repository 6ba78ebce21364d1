/*
 * Carries only an order id string, read-only through its getter.
 */
package com.torroren.ygzj.core.home.goodgoods.entity;

public class GoodsOrderBean {

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "GoodsOrderBean{" +
                "id='" + id + '\'' +
                '}';
    }
}
