/*
 * Reply for one system message: a status code plus a nested SysMsgInfoBean carrying the text and
 * the send time, all read through getters and printed by toString.
 */
package com.torroren.ygzj.base;

/** System message detail response; it is not wrapped in BaseBean. */
public class SysMsgBean {

    private String code;
    private SysMsgInfoBean sysMsg;

    public String getCode() {
        return code;
    }

    public SysMsgInfoBean getSysMsg() {
        return sysMsg;
    }

    @Override
    public String toString() {
        return "SysMsgBean{" +
                "code='" + code + '\'' +
                ", sysMsg=" + sysMsg +
                '}';
    }

    public static class SysMsgInfoBean {

        private String msgText;
        /**
         * Boxed, so an absent time stays null, and unboxing it to long without a check would
         * throw.
         */
        private Long sendTime;

        public String getMsgText() {
            return msgText;
        }

        public Long getSendTime() {
            return sendTime;
        }

        @Override
        public String toString() {
            return "SysMsgInfoBean{" +
                    "msgText='" + msgText + '\'' +
                    ", sendTime=" + sendTime +
                    '}';
        }
    }
}
