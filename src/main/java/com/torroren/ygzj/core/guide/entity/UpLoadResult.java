/*
 * Carries the single url field of an upload result, returned as stored, or null when never set.
 */
package com.torroren.ygzj.core.guide.entity;

public class UpLoadResult {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UpLoadResult{" +
                "url='" + url + '\'' +
                '}';
    }
}
