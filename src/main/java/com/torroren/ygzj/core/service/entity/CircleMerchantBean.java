/*
 * Serializable holder for a merchant's text details (id, busdId, service name, introduction, hot
 * line, posation and logo). Each field is a String that stays null until its setter runs, and each
 * getter and setter maps one to one onto its field with no checks.
 */
package com.torroren.ygzj.core.service.entity;

import java.io.Serializable;

/**
 * 圈子商家的bean
 */
public class CircleMerchantBean implements Serializable {

    private String id;
    private String busdId;
    private String serviceName;
    private String introduction;
    private String hotLine;
    private String posation;
    /**
     * logo is kept as plain text; nothing in this class loads or checks it.
     */
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusdId() {
        return busdId;
    }

    public void setBusdId(String busdId) {
        this.busdId = busdId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }

    public String getPosation() {
        return posation;
    }

    public void setPosation(String posation) {
        this.posation = posation;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
