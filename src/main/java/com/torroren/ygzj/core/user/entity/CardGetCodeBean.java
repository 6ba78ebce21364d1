/*
 * Holds a list of extracted-code entries, each an ExtractCodeListBean with a single string field.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;
import java.util.List;

public class CardGetCodeBean implements Serializable {

    private List<ExtractCodeListBean> extractCodeList;

    public List<ExtractCodeListBean> getExtractCodeList() {
        return extractCodeList;
    }

    public void setExtractCodeList(List<ExtractCodeListBean> extractCodeList) {
        this.extractCodeList = extractCodeList;
    }

    /**
     * One entry of extractCodeList; it is static, so it can be created without an outer
     * CardGetCodeBean instance.
     */
    public static class ExtractCodeListBean {
        private String extractedCode;

        public String getExtractedCode() {
            return extractedCode;
        }

        public void setExtractedCode(String extractedCode) {
            this.extractedCode = extractedCode;
        }
    }
}
