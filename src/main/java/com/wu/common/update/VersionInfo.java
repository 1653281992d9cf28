/*
 * Serializable holder of one available app version: its number, display name, release notes,
 * download address and whether the update is mandatory.
 */
package com.wu.common.update;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private int version;
    private String versionName;
    private String description;
    private String downloadUrl;
    /**
     * There is no setter, so a VersionInfo built with new and the setters always reports false
     * here; only a path that writes fields directly, such as deserialization, can make it true.
     */
    private boolean forceUpdating;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdating() {
        return forceUpdating;
    }
}
