/*
 * Location result returned to the page, with setters only. Any field that is not set stays null.
 */
package com.welrozo.im.module.browser.bean.response;

/**
 * 当前位置：地点名、地址、经纬度、区域编码、城市编码
 */
public class GetCurrentLocationResponse {

    private String title;
    private String description;
    /**
     * Latitude and longitude are strings, so their precision and format are exactly what the
     * caller passes in, for example "31.2304".
     */
    private String latitude;
    private String longitude;
    private String adcode;
    private String citycode;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
