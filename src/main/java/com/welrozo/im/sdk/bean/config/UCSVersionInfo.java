/*
 * Holds a version's number, name, download link and description with no logic of its own; it
 * arrives as the result of UCSVersionInfoResponse.
 */
package com.welrozo.im.sdk.bean.config;

/**
 * The latest app version the server offers.
 */
public class UCSVersionInfo {

    /**
     * Stays 0 when the answer carries no version code, so comparisons must treat 0 as unknown.
     */
    private int versionCode;
    private String versionName;
    /**
     * Null when the answer has no link, so check it before starting a download.
     */
    private String downloadUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
