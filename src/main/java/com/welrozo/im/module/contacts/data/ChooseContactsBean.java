/*
 * Mutable row for a friend or group in the choosers, filled in through setters. Besides the
 * display fields it carries the three ChooseBaseBean flags, all false until set.
 */
package com.welrozo.im.module.contacts.data;

/**
 * 选择联系人列表项: 好友(sessionType 1)或群组(sessionType 2)
 */
public class ChooseContactsBean implements ChooseBaseBean {
    /**
     * ChooseContactsActivity sets 1 for users rebuilt from a preselection.
     */
    private int sessionType;
    /**
     * Used as the selection key in ChooseContactsActivity, so two beans with the same value count
     * as one choice.
     */
    private int userIdInt;
    private String name;
    private String avatar;
    /**
     * Drawable resource id passed to the image loader along with the avatar address.
     */
    private int defaultAvatar;
    private String personLabel;
    private boolean isRequired;
    private boolean isDisabled;
    private boolean isClickSelected;

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getUserIdInt() {
        return userIdInt;
    }

    public void setUserIdInt(int userIdInt) {
        this.userIdInt = userIdInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public String getPersonLabel() {
        return personLabel;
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
