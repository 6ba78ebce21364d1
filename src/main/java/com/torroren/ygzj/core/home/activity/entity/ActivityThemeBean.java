/*
 * Carries a set of theme values as plain mutable fields, each exposed through a getter and a
 * setter that store and return the value unchanged, with no validation, parsing or defaults. Every
 * field is null until set, so readers must handle missing colors, image strings and level data.
 * Color and image values stay raw strings here, and turning them into colors or loaded images is
 * left to whoever reads them.
 */
package com.torroren.ygzj.core.home.activity.entity;

/**
 * @描述 活动详情页主题背景
 */
public class ActivityThemeBean {

    /**
     * Declared as Object, not String, so it holds whatever was assigned; readers must check its
     * type before casting it.
     */
    private Object formId;
    /**
     * Kept as the raw string given; nothing here checks that it is a valid color value.
     */
    private String navColor;
    private String btnLeftColor;
    private String id;
    private String levelId;
    private String btnRightColor;
    /**
     * Main and repeat images are stored as separate strings; nothing in this class links the two.
     */
    private String detailStyleImgMain;
    private String detailStyleImgRepeat;
    private String storeStyleImgRepeat;
    private String levelName;
    private String storeStyleImgMain;

    public Object getFormId() {
        return formId;
    }

    public void setFormId(Object formId) {
        this.formId = formId;
    }

    public String getNavColor() {
        return navColor;
    }

    public void setNavColor(String navColor) {
        this.navColor = navColor;
    }

    public String getBtnLeftColor() {
        return btnLeftColor;
    }

    public void setBtnLeftColor(String btnLeftColor) {
        this.btnLeftColor = btnLeftColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getBtnRightColor() {
        return btnRightColor;
    }

    public void setBtnRightColor(String btnRightColor) {
        this.btnRightColor = btnRightColor;
    }

    public String getDetailStyleImgMain() {
        return detailStyleImgMain;
    }

    public void setDetailStyleImgMain(String detailStyleImgMain) {
        this.detailStyleImgMain = detailStyleImgMain;
    }

    public String getDetailStyleImgRepeat() {
        return detailStyleImgRepeat;
    }

    public void setDetailStyleImgRepeat(String detailStyleImgRepeat) {
        this.detailStyleImgRepeat = detailStyleImgRepeat;
    }

    public String getStoreStyleImgRepeat() {
        return storeStyleImgRepeat;
    }

    public void setStoreStyleImgRepeat(String storeStyleImgRepeat) {
        this.storeStyleImgRepeat = storeStyleImgRepeat;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getStoreStyleImgMain() {
        return storeStyleImgMain;
    }

    public void setStoreStyleImgMain(String storeStyleImgMain) {
        this.storeStyleImgMain = storeStyleImgMain;
    }
}
