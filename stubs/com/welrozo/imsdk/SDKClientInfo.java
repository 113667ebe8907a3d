// Stand-in for the native IM SDK (libimsdk) Java API: SDKClientInfo.
package com.welrozo.imsdk;

public class SDKClientInfo {

    private String appName;
    private String appVersion;
    private String packageName;
    private String language;
    private String country;
    private String timezone;
    private String internalIp;
    private String wifi;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

}
