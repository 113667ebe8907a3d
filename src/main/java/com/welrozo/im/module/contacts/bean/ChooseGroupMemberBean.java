/*
 * Holds one group member offered for selection. The number, name and avatar are fixed at
 * construction, and the selected flag is the only mutable state, starting false.
 */
package com.welrozo.im.module.contacts.bean;

/**
 * 群成员选择列表项
 */
public class ChooseGroupMemberBean {
    private int userNumber;
    private String name;
    private String avatar;
    private boolean isClickSelected;

    public ChooseGroupMemberBean(int userNumber, String name, String avatar) {
        this.userNumber = userNumber;
        this.name = name;
        this.avatar = avatar;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isClickSelected() {
        return isClickSelected;
    }

    public void setClickSelected(boolean clickSelected) {
        isClickSelected = clickSelected;
    }
}
