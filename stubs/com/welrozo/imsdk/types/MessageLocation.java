// Stand-in for the native IM SDK (libimsdk) Java API: MessageLocation.
package com.welrozo.imsdk.types;

public class MessageLocation extends MessageContent {

    private String title;
    private String address;
    private float latitude;
    private float longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

}
