/*
 * Holds a version string, an updatePath and a forceUpdate flag, read-only through getters.
 */
package com.torroren.ygzj.core.home.entity;

public class VersionBean {

    private String version;
    private String updatePath;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "version='" + version + '\'' +
                ", updatePath='" + updatePath + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
