/*
 * Models one living-fee menu entry: meter attribute, door number, balance, end time and a whether
 * flag. The string fields stay null until set from outside the class.
 */
package com.torroren.ygzj.core.service.entity;

public class LiveFeeMenuBean {

    private String instrumentAttribute;
    private String doorno;
    private String balance;
    private String endTime;
    /**
     * Primitive boolean, so it reads false when not set; an absent value and an explicit false
     * cannot be told apart.
     */
    private boolean whether;

    public String getInstrumentAttribute() {
        return instrumentAttribute;
    }

    public String getDoorno() {
        return doorno;
    }

    public String getBalance() {
        return balance;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isWhether() {
        return whether;
    }

    @Override
    public String toString() {
        return "LiveFeeMenuBean{" +
                "instrumentAttribute='" + instrumentAttribute + '\'' +
                ", doorno='" + doorno + '\'' +
                ", balance='" + balance + '\'' +
                ", endTime='" + endTime + '\'' +
                ", whether=" + whether +
                '}';
    }
}
