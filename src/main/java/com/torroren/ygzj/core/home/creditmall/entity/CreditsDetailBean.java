/*
 * Holds a total points figure and a list of ListBean entries. Each entry carries a type, an
 * incomeExpenses value, a points amount and a created time, all kept as text. Nothing in either
 * class assigns a field, so values arrive only reflectively and are read through getters. toString
 * nests each entry's own toString inside the list output.
 */
package com.torroren.ygzj.core.home.creditmall.entity;

import java.util.List;

public class CreditsDetailBean {

    private String totalPoints;
    /**
     * Null when never populated, and null and empty are distinct here, so callers must check
     * before iterating.
     */
    private List<ListBean> list;

    public String getTotalPoints() {
        return totalPoints;
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CreditsDetailBean{" +
                "totalPoints='" + totalPoints + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListBean {

        private String type;
        private String incomeExpenses;
        private String points;
        private String createdTime;

        public String getType() {
            return type;
        }

        public String getIncomeExpenses() {
            return incomeExpenses;
        }

        public String getPoints() {
            return points;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "type='" + type + '\'' +
                    ", incomeExpenses='" + incomeExpenses + '\'' +
                    ", points='" + points + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    '}';
        }
    }
}
