/*
 * One row of the enterprise organisation tree: a department (type 0) or a member (type 1). Only
 * the info matching the type is set, and the other stays null. It also carries the ChooseBaseBean
 * flags, so tree rows can be required, disabled or selected like other chooser rows; all three
 * start false.
 */
package com.welrozo.im.module.contacts.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDeptMemberTreeInfo;

/**
 * 企业组织树列表项: 0 部门, 1 用户
 */
public class ChooseEnterTreeEntity implements MultiItemEntity, ChooseBaseBean {
    /**
     * Set by whichever constructor overload is used, so it always agrees with the info field that
     * is filled.
     */
    private final int itemType;
    private UCSDepartmentInfo departmentInfo;
    private UCSDeptMemberTreeInfo userInfo;
    private boolean isRequired;
    private boolean isDisabled;
    private boolean isClickSelected;

    public ChooseEnterTreeEntity(UCSDepartmentInfo departmentInfo) {
        this.itemType = 0;
        this.departmentInfo = departmentInfo;
    }

    public ChooseEnterTreeEntity(UCSDeptMemberTreeInfo userInfo) {
        this.itemType = 1;
        this.userInfo = userInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public UCSDepartmentInfo getDepartmentInfo() {
        return departmentInfo;
    }

    public UCSDeptMemberTreeInfo getUserInfo() {
        return userInfo;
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
