/*
 * Lists age brackets from birth before the 1960s to after 2000, each carrying the display label
 * returned by getAge.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

/**
 * 年龄
 */
public enum AgeRange implements Serializable {

    BeforeSixty("60前"),
    AfterSixty("60后"),
    AfterSeventy("70后"),
    AfterEighty("80后"),
    AfterEightyFive("85后"),
    AfterNinety("90后"),
    AfterNinetyFive("95后"),
    AfterTwoZero("00后");

    private String age;

    AgeRange(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    /**
     * Enum constants are single shared instances, so setAge changes the label everywhere that
     * constant is used.
     */
    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return "AgeRange{" +
                "age='" + age + '\'' +
                '}';
    }
}
