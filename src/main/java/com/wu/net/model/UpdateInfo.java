/*
 * Read-only update description: an integer versionCode beside string name, change notes and
 * download url. There are no setters, so nothing here changes them.
 */
package com.wu.net.model;

/**
 * 版本更新数据
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String modifyContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
