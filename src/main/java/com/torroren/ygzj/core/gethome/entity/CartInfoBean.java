/*
 * Holds a cart summary: an int quantity, which is 0 when absent, and an amount kept as a string.
 */
package com.torroren.ygzj.core.gethome.entity;

public class CartInfoBean {

    private int quantity;
    private String amount;

    public int getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "CartInfoBean{" +
                "quantity=" + quantity +
                ", amount='" + amount + '\'' +
                '}';
    }
}
