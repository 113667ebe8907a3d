// Stand-in for the native IM SDK (libimsdk) Java API: UserStatus.
package com.welrozo.imsdk.types;

public class UserStatus {

    private int uid;
    private DeviceType deviceType;
    private IMStatus status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public IMStatus getStatus() {
        return status;
    }

    public void setStatus(IMStatus status) {
        this.status = status;
    }

}
