/*
 * Wraps one row of the contacts home list for a multi-type adapter. getItemType selects the row
 * layout, and only the field matching that type is set. The constructors here produce type 0 for
 * an enterprise entry and type 3 for the fixed entries, leaving the other fields null.
 */
package com.welrozo.im.module.contacts.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

/**
 * 联系人首页列表项: 0 企业, 1 我的部门, 2 最近联系人, 3 固定入口
 */
public class ChooseEnterEntity implements MultiItemEntity {
    /**
     * Fixed at construction, so a row never changes type.
     */
    private final int itemType;
    private UCSUserEntersAndDeptsInfo enterInfo;
    private UCSDepartmentInfo departmentInfo;
    private ChooseContactsBean contactsBean;
    private ChooseContactsFixedItemBean fixedItemBean;

    public ChooseEnterEntity(UCSUserEntersAndDeptsInfo enterInfo) {
        this.itemType = 0;
        this.enterInfo = enterInfo;
    }

    public ChooseEnterEntity(ChooseContactsFixedItemBean fixedItemBean) {
        this.itemType = 3;
        this.fixedItemBean = fixedItemBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public UCSUserEntersAndDeptsInfo getEnterInfo() {
        return enterInfo;
    }

    public UCSDepartmentInfo getDepartmentInfo() {
        return departmentInfo;
    }

    public ChooseContactsBean getContactsBean() {
        return contactsBean;
    }

    public ChooseContactsFixedItemBean getFixedItemBean() {
        return fixedItemBean;
    }
}
