/*
 * Department record from the enterprise contacts response, extended with the three selection flags
 * the choose-department adapters read. All flags start false. The adapters check required before
 * disabled, so a bean with both set renders checked and locked, and the clicked flag counts only
 * when neither is set.
 */
package com.welrozo.im.module.contacts.departchoose.bean;

import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;

/**
 * @description 企业组织信息
 */
public class EnterDeptInfoBean extends UCSDepartmentInfo implements ChooseBaseBean {

    private boolean isRequired = false;  //固定选中且不可取消的项
    private boolean isDisabled = false;  //不可操作的项
    /**
     * In multi mode this is the checkbox state, and unless canChildSelectable is set it also
     * disables the tree row's unfold arrow.
     */
    private boolean isClickSelected = false;  //是否被选中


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
