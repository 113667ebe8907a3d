/*
 * Read-only enterprise entry with an int id and a name, reading 0 and null when unfilled.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 当前用户所属的一个企业
 */
public class UCSUserEntersAndDeptsInfo {
    private int enterId;
    private String enterName;

    public int getEnterId() {
        return enterId;
    }

    public String getEnterName() {
        return enterName;
    }
}
