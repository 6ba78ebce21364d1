/*
 * Carries the user's sign-in information: an id, an explanation text, a SignDetailBean with day
 * counts and a list of RulesListBean entries, each pairing a day value with a points value as
 * strings. The nested classes are static and hold only plain fields with getters and setters.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户签到信息
 */
public class UserSignInfoBean implements Serializable {

    private String id;
    private String sginExplain;
    private SignDetailBean signDetail;
    private List<RulesListBean> rulesList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSginExplain() {
        return sginExplain;
    }

    public void setSginExplain(String sginExplain) {
        this.sginExplain = sginExplain;
    }

    public SignDetailBean getSignDetail() {
        return signDetail;
    }

    public void setSignDetail(SignDetailBean signDetail) {
        this.signDetail = signDetail;
    }

    public List<RulesListBean> getRulesList() {
        return rulesList;
    }

    public void setRulesList(List<RulesListBean> rulesList) {
        this.rulesList = rulesList;
    }

    /**
     * Nested holder for the two sign-in day counts, days and continuousDays.
     */
    public static class SignDetailBean {

        /**
         * Boxed Long values stay null when they are not set, so unboxing them without a check
         * throws NullPointerException.
         */
        private Long days;
        private Long continuousDays;

        public Long getDays() {
            return days;
        }

        public void setDays(Long days) {
            this.days = days;
        }

        public Long getContinuousDays() {
            return continuousDays;
        }

        public void setContinuousDays(Long continuousDays) {
            this.continuousDays = continuousDays;
        }
    }

    public static class RulesListBean {

        private String id;
        /**
         * Days and points are kept as strings, so callers must parse them before doing arithmetic.
         */
        private String rulesDays;
        private String rulesPoints;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRulesDays() {
            return rulesDays;
        }

        public void setRulesDays(String rulesDays) {
            this.rulesDays = rulesDays;
        }

        public String getRulesPoints() {
            return rulesPoints;
        }

        public void setRulesPoints(String rulesPoints) {
            this.rulesPoints = rulesPoints;
        }
    }
}
