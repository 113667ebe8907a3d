// Stand-in for the native IM SDK (libimsdk) Java API: MyApp.
package com.welrozo.imsdk.service.result;

public class MyApp {

    private int appId;
    private String appName;
    private String appLogoUrl;
    private String appAccessUrl;
    private int appSort;
    private long createTime;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppAccessUrl() {
        return appAccessUrl;
    }

    public void setAppAccessUrl(String appAccessUrl) {
        this.appAccessUrl = appAccessUrl;
    }

    public int getAppSort() {
        return appSort;
    }

    public void setAppSort(int appSort) {
        this.appSort = appSort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
