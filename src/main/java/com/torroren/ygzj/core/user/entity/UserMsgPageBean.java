/*
 * Carries one page of user messages: a count kept as a String and the list of ItemUserMsgBean
 * entries, and toString prints both for logging.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户消息
 */
public class UserMsgPageBean implements Serializable {

    /**
     * Kept as text, so callers must parse it before using it as a number.
     */
    private String count;
    private List<ItemUserMsgBean> contents;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ItemUserMsgBean> getContents() {
        return contents;
    }

    public void setContents(List<ItemUserMsgBean> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "UserMsgPageBean{" +
                "count='" + count + '\'' +
                ", contents=" + contents +
                '}';
    }
}
