/*
 * Holds one day of flash-sale schedule data: a display date, two status strings and a list of
 * hourly slots. Each slot is a nested HourListBean with its own time, countdown and status
 * strings. Both classes are plain getter/setter holders. The seleted and checked flags are UI
 * selection state kept beside the data, and neither toString includes them.
 */
package com.torroren.ygzj.core.home.seckill.entity;

import java.util.List;

public class SeckillDateTimeBean {

    private String viewDate;
    private String secKillStatus;
    private String currStatus;
    /**
     * May be null until set. getHourList returns this stored reference itself, so a caller that
     * modifies the returned list changes this bean's list.
     */
    private List<HourListBean> hourList;

    /**
     * Selection flag for this day entry; it defaults to false and is not part of toString.
     */
    private boolean seleted;

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public String getSecKillStatus() {
        return secKillStatus;
    }

    public void setSecKillStatus(String secKillStatus) {
        this.secKillStatus = secKillStatus;
    }

    public String getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(String currStatus) {
        this.currStatus = currStatus;
    }

    public List<HourListBean> getHourList() {
        return hourList;
    }

    public void setHourList(List<HourListBean> hourList) {
        this.hourList = hourList;
    }

    @Override
    public String toString() {
        return "SeckillDateTimeBean{" +
                "viewDate='" + viewDate + '\'' +
                ", secKillStatus='" + secKillStatus + '\'' +
                ", currStatus='" + currStatus + '\'' +
                ", hourList=" + hourList +
                '}';
    }

    /**
     * One purchasable hour within the day. Its currStatus is kept apart from the day-level
     * currStatus of the outer bean.
     */
    public static class HourListBean {

        private String buyHour;
        /**
         * Boxed Long, so it stays null when no countdown was set, and unboxing it without a null
         * check throws NullPointerException.
         */
        private Long countdown;
        private String currStatus;
        private String secKillHourStatus;
        private String secKillTime;

        /**
         * Per-hour selection flag, false by default and also left out of toString.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getBuyHour() {
            return buyHour;
        }

        public void setBuyHour(String buyHour) {
            this.buyHour = buyHour;
        }

        public Long getCountdown() {
            return countdown;
        }

        public void setCountdown(Long countdown) {
            this.countdown = countdown;
        }

        public String getCurrStatus() {
            return currStatus;
        }

        public void setCurrStatus(String currStatus) {
            this.currStatus = currStatus;
        }

        public String getSecKillHourStatus() {
            return secKillHourStatus;
        }

        public void setSecKillHourStatus(String secKillHourStatus) {
            this.secKillHourStatus = secKillHourStatus;
        }

        public String getSecKillTime() {
            return secKillTime;
        }

        public void setSecKillTime(String secKillTime) {
            this.secKillTime = secKillTime;
        }

        @Override
        public String toString() {
            return "HourListBean{" +
                    "buyHour='" + buyHour + '\'' +
                    ", countdown=" + countdown +
                    ", currStatus='" + currStatus + '\'' +
                    ", secKillHourStatus='" + secKillHourStatus + '\'' +
                    ", secKillTime='" + secKillTime + '\'' +
                    '}';
        }
    }
}
