/*
 * Selection state shared by chooser rows, so pages can set the required, disabled and selected
 * flags on any row type.
 */
package com.welrozo.im.module.contacts.data;

/**
 * 选择器列表项的状态: 必选、禁用、已选
 */
public interface ChooseBaseBean {
    boolean isRequired();

    void setRequired(boolean required);

    boolean isDisabled();

    void setDisabled(boolean disabled);

    boolean isClickSelected();

    void setClickSelected(boolean clickSelected);
}
