/*
 * Wraps a single memPoints value kept as a String: it is null until setMemPoints is called, and
 * callers must convert it themselves.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

import java.io.Serializable;

public class UserPointBean implements Serializable{

    private String memPoints;

    public String getMemPoints() {
        return memPoints;
    }

    public void setMemPoints(String memPoints) {
        this.memPoints = memPoints;
    }

    @Override
    public String toString() {
        return "UserPointBean{" +
                "memPoints='" + memPoints + '\'' +
                '}';
    }
}
