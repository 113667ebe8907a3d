/*
 * A plain holder for one position fix, with a getter and setter per field and no checks.
 * LocationSearchActivity builds its current-position row from the description (as the title), the
 * address, latitude and longitude. The other fields are carried along without being read there.
 */
package com.welrozo.im.module.location.bean;

/**
 * One position fix: coordinates, address, place name (description) and area codes.
 */
public class LocationBean {
    private String address;
    private double latitude;
    private double longitude;
    private int locationType;
    /**
     * Becomes the title of the current-position row in LocationSearchActivity, kept apart from
     * address.
     */
    private String description;
    private String cityCode;
    private String adCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
