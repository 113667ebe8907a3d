/*
 * Pairs a user id with a device type and a status code, all plain ints that are 0 until set.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.status;

public class UCSUserStatus {

    private int uid;
    private int deviceType;
    private int status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
