/*
 * Immutable flags, fixed at construction, telling the contacts first page which fixed entries to
 * show: friends, groups and mobile contacts. ChooseEnterEntity wraps it as item type 3.
 */
package com.welrozo.im.module.contacts.data;

/**
 * 联系人首页的固定入口(好友、群组、手机通讯录)
 */
public class ChooseContactsFixedItemBean {
    private final boolean showFriendItem;
    private final boolean showGroupItem;
    private final boolean showMobilContact;

    public ChooseContactsFixedItemBean(boolean showFriendItem, boolean showGroupItem, boolean showMobilContact) {
        this.showFriendItem = showFriendItem;
        this.showGroupItem = showGroupItem;
        this.showMobilContact = showMobilContact;
    }

    public boolean isShowFriendItem() {
        return showFriendItem;
    }

    public boolean isShowGroupItem() {
        return showGroupItem;
    }

    public boolean isShowMobilContact() {
        return showMobilContact;
    }
}
