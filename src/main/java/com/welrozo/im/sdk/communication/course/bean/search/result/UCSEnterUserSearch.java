/*
 * A read-only enterprise contact result: every field has a getter and none has a setter or
 * constructor argument, so fields keep their initial values unless something writes them directly.
 */
package com.welrozo.im.sdk.communication.course.bean.search.result;

/**
 * 企业联系人搜索结果
 */
public class UCSEnterUserSearch {
    private String avatar;
    private int userId;
    private int sex;
    private String realName;
    /**
     * officePhone and mobile start as empty strings rather than null, so an absent phone reads as
     * empty; the other strings start null.
     */
    private String officePhone = "";
    private String mobile = "";
    private String enterName;
    private int enterId;
    private String deptName;
    /**
     * deptId is a String here, while userId and enterId are ints.
     */
    private String deptId;

    public String getAvatar() {
        return avatar;
    }

    public int getUserId() {
        return userId;
    }

    public int getSex() {
        return sex;
    }

    public String getRealName() {
        return realName;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEnterName() {
        return enterName;
    }

    public int getEnterId() {
        return enterId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptId() {
        return deptId;
    }
}
