/*
 * Describes one enterprise user found by the department picker's search: profile, phone numbers,
 * enterprise and department. It also carries the three selection flags required by ChooseBaseBean,
 * which the picker reads and sets. Only the phone setters change their input; every other member
 * just stores and returns a value.
 */
package com.welrozo.im.module.contacts.departchoose.bean;

import com.welrozo.im.module.contacts.data.ChooseBaseBean;

/**
 * 部门选择器搜索结果中的企业用户
 */
public class SearchEnterDeptBean implements ChooseBaseBean {
    private String avatar;
    private int userId;
    private int sex;
    private String realName;
    /**
     * Both phone fields start as "" and their setters turn null into "", so getOfficePhone and
     * getMobile never return null and callers can use string methods on them without a null check.
     */
    private String officePhone = "";
    private String mobile = "";
    private String enterName;
    private int enterId;
    private String deptName;
    private String deptId;
    private String searchNameANumber;
    /**
     * Selection state that the picker keeps through the ChooseBaseBean methods below; all three
     * flags start false.
     */
    private boolean isRequired;
    private boolean isDisabled;
    private boolean isClickSelected;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        // A null officePhone becomes "", keeping the non-null rule of the field.
        this.officePhone = officePhone == null ? "" : officePhone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Same null-to-empty rule as setOfficePhone, so setMobile(null) leaves mobile as "".
        this.mobile = mobile == null ? "" : mobile;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public int getEnterId() {
        return enterId;
    }

    public void setEnterId(int enterId) {
        this.enterId = enterId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getSearchNameANumber() {
        return searchNameANumber;
    }

    public void setSearchNameANumber(String searchNameANumber) {
        this.searchNameANumber = searchNameANumber;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public void setRequired(boolean required) {
        isRequired = required;
    }

    @Override
    public boolean isDisabled() {
        return isDisabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    @Override
    public boolean isClickSelected() {
        return isClickSelected;
    }

    @Override
    public void setClickSelected(boolean clickSelected) {
        isClickSelected = clickSelected;
    }
}
