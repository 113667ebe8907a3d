/*
 * Single-field wrapper around one UCSUserEntersAndDeptsInfo, read through getEnterInfo, or null if
 * unset.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 按 id 查询到的企业
 */
public class UCSEnterInfoResultBlock {
    private UCSUserEntersAndDeptsInfo enterInfo;

    public UCSUserEntersAndDeptsInfo getEnterInfo() {
        return enterInfo;
    }
}
