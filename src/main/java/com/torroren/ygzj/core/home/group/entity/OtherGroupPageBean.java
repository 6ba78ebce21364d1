/*
 * Wraps one list of other groups; each entry has an id, nickname, head image and a remaining
 * count, all held as text.
 */
package com.torroren.ygzj.core.home.group.entity;

import java.util.List;

public class OtherGroupPageBean {

    /**
     * This field may be null when it was never filled. Null and an empty list are kept apart, so
     * callers must check for both.
     */
    private List<OtherGroupBean> records;

    /**
     * Returns the same list object held here, not a copy.
     */
    public List<OtherGroupBean> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "OtherGroupPageBean{" +
                "records=" + records +
                '}';
    }

    /**
     * Field for field the same as GroupDetailBean.GrouponListBean.OtherGroupList, although the two
     * types are unrelated.
     */
    public static class OtherGroupBean {

        private String id;
        private String nickName;
        private String headImg;
        private String leftGrouponNum;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getLeftGrouponNum() {
            return leftGrouponNum;
        }

        @Override
        public String toString() {
            return "OtherGroupBean{" +
                    "id='" + id + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", leftGrouponNum='" + leftGrouponNum + '\'' +
                    '}';
        }
    }
}
