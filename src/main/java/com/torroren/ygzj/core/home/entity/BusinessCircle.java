/*
 * Holds an id, bcName and distance as text, Serializable, with getters only.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public class BusinessCircle implements Serializable {

    private String id;
    private String bcName;
    /**
     * Distance is kept as a string, so sorting by it needs parsing first; string order puts "10"
     * before "9".
     */
    private String distance;

    public String getId() {
        return id;
    }

    public String getBcName() {
        return bcName;
    }

    public String getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "BusinessCircle{" +
                "id='" + id + '\'' +
                ", bcName='" + bcName + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
