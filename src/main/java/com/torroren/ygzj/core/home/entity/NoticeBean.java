/*
 * Wraps a single title string, Serializable and read-only through its getter, with toString
 * printing the title in quotes.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "title='" + title + '\'' +
                '}';
    }
}
