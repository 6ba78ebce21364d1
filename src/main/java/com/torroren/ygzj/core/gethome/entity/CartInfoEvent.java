/*
 * Serializable event value holding a code, a cart amount, a quantity and a changed count. One
 * constructor sets only the code, and the other also sets the changed count. Amount and quantity
 * are filled only through their setters.
 */
package com.torroren.ygzj.core.gethome.entity;

import java.io.Serializable;

public class CartInfoEvent implements Serializable {

    /**
     * Capitalised field name as it stands; getCode and setCode read and write it.
     */
    int Code;
    String amount;
    int quantity;
    int numberChanged;

    public int getNumberChanged() {
        return numberChanged;
    }

    public void setNumberChanged(int numberChanged) {
        this.numberChanged = numberChanged;
    }

    public CartInfoEvent(int code, int alteredNumber) {
        Code = code;
        this.numberChanged = alteredNumber;
    }

    /**
     * Leaves numberChanged and quantity at 0 and amount null until the setters run.
     */
    public CartInfoEvent(int code) {
        Code = code;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


}
