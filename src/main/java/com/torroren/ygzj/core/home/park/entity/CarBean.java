/*
 * Holds a car's plate number and status as plain strings. Nothing in the class assigns them, so
 * both stay null until set from outside.
 */
package com.torroren.ygzj.core.home.park.entity;

public class CarBean {

    private String plateNumber;
    private String status;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CarBean{" +
                "plateNumber='" + plateNumber + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
