/*
 * Wraps one UCSDepartmentInfo; getDeptInfo returns null when no department was filled in.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

/**
 * 按 id 查询到的一个部门
 */
public class UCSDepartmentInfoResultBlock {
    private UCSDepartmentInfo deptInfo;

    public UCSDepartmentInfo getDeptInfo() {
        return deptInfo;
    }
}
