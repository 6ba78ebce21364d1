/*
 * Wraps one page of chat records as MultiChatItem entries; getRecords returns the list itself,
 * which is null when it was never filled.
 */
package com.torroren.ygzj.core.friend.entity;

import java.util.List;

public class ChatRecordPageBean {

    private List<MultiChatItem> records;

    public List<MultiChatItem> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "ChatRecordPageBean{" +
                "records=" + records +
                '}';
    }
}
