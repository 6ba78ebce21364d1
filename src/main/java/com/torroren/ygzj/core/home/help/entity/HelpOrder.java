/*
 * Carries a single id with no setter, so the id stays null until it is filled from outside.
 */
package com.torroren.ygzj.core.home.help.entity;

public class HelpOrder {

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "HelpOrder{" +
                "id='" + id + '\'' +
                '}';
    }
}
