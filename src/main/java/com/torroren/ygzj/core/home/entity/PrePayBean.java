/*
 * Carries a single string, linkStr, which is returned exactly as it was set, with no other state
 * and no checks.
 */
package com.torroren.ygzj.core.home.entity;

import java.io.Serializable;

public class PrePayBean implements Serializable {

    private String linkStr;

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

}
