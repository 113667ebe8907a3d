/*
 * A plain mutable holder: the location screen fills its public fields directly.
 */
package com.welrozo.im.module.chat.bean;

/**
 * A place offered by the location screen: title, address and coordinates.
 */
public class LocationMsgBodyBean {
    public String title;
    public String address;
    public double lat;
    public double lng;
}
