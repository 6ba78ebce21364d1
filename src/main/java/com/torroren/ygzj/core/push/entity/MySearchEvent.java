/*
 * Carries one integer code, set at construction and never changed afterwards.
 */
package com.torroren.ygzj.core.push.entity;

/** EventBus event posted when a search is submitted or its list has loaded. */
public class MySearchEvent {

    private int code;

    /**
     * Any int is accepted; no range is checked.
     */
    public MySearchEvent(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "MySearchEvent{" +
                "code=" + code +
                '}';
    }
}
