/*
 * Holds one message entry with systemType, content, createdTime and a list of MembersBean, each
 * giving a headImg and a nickName. The outer toString prints the list through each member's own
 * toString.
 */
package com.torroren.ygzj.core.home.entity;

import java.util.List;

public class ItemSysMsgBean {

    private String systemType;
    private String content;
    private String createdTime;
    /**
     * May be null or empty; callers must handle both cases before reading member entries.
     */
    private List<MembersBean> members;

    public String getSystemType() {
        return systemType;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        return "ItemSysMsgBean{" +
                "systemType='" + systemType + '\'' +
                ", content='" + content + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", members=" + members +
                '}';
    }

    public static class MembersBean {

        private String headImg;
        private String nickName;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        @Override
        public String toString() {
            return "MembersBean{" +
                    "headImg='" + headImg + '\'' +
                    ", nickName='" + nickName + '\'' +
                    '}';
        }
    }
}
