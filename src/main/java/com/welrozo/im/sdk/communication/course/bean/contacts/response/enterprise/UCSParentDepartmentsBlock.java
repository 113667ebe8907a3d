/*
 * Holds the department chain as one ArrayList of UCSDepartmentInfo, returned directly rather than
 * copied.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

import java.util.ArrayList;

/**
 * 部门的上级部门链, 从根部门开始, 以该部门自身结束
 */
public class UCSParentDepartmentsBlock {
    private ArrayList<UCSDepartmentInfo> depts;

    public ArrayList<UCSDepartmentInfo> getDepts() {
        return depts;
    }
}
