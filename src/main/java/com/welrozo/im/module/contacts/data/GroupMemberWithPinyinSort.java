/*
 * Adapts a group member to IPinyinLetter so members can be laid out by pinyin letter, while fixing
 * the keys and headings of members with identity 2 and 1. The interface setters route into
 * setPinyinName and setFirstLetter, which store the given value only for other identities. For
 * identity 2 and 1 the getters return fixed sort keys and the group_owner or group_manager label
 * instead. Identity is read at every call, so results follow the member's current identity.
 */
package com.welrozo.im.module.contacts.data;

import cn.sdlt.city.R;

import com.simba.base.BaseApplication;
import com.welrozo.im.sdk.communication.course.bean.contacts.IPinyinLetter;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupMember;

/**
 * @Note 群组成员筛选，便于拼音布局
 */
public class GroupMemberWithPinyinSort extends UCSGroupMember implements IPinyinLetter {
    private String pinyinName = "";

    /**
     * Identity 2 gets "00000000" and identity 1 gets "00000001", so in plain string order the
     * owner key comes first, then the manager key, both ahead of any key starting with a letter;
     * the stored field is read only for other identities.
     */
    public String getPinyinName() {
        if (getMemberIdentity() == 2) {
            return "00000000";
        } else if (getMemberIdentity() == 1) {
            return "00000001";
        } else {
            return pinyinName;
        }
    }

    public void setPinyinName(String pinyinName) {
        if (getMemberIdentity() == 2) {
            this.pinyinName = BaseApplication.mContext.getString(R.string.group_owner);
        } else if (getMemberIdentity() == 1) {
            this.pinyinName = BaseApplication.mContext.getString(R.string.group_manager);
        } else {
            this.pinyinName = pinyinName;
        }
    }

    /**
     * 首字母（英文+数字+#）
     */
    private String firstLetter = "";

    /**
     * 获取首字母（英文+数字+#）
     *
     * @return firstLetter
     */
    public String getFirstLetter() {
        // Owner and manager rows use their localized labels as the heading, so each forms its own
        // group apart from the letter groups.
        if (getMemberIdentity() == 2) {
            return BaseApplication.mContext.getString(R.string.group_owner);
        } else if (getMemberIdentity() == 1) {
            return BaseApplication.mContext.getString(R.string.group_manager);
        }
        return firstLetter;
    }

    /**
     * 设置首字母，群主和管理员使用对应的身份名称
     *
     * @param firstLetter set first Letter
     */
    public void setFirstLetter(String firstLetter) {
        if (getMemberIdentity() == 2) {
            this.firstLetter = BaseApplication.mContext.getString(R.string.group_owner);
        } else if (getMemberIdentity() == 1) {
            this.firstLetter = BaseApplication.mContext.getString(R.string.group_manager);
        } else {
            this.firstLetter = firstLetter;
        }
    }

    @Override
    public String getPinyin() {
        return getPinyinName();
    }

    @Override
    public String getChineseToPinyin() {
        return getMemberShowName().trim();
    }

    @Override
    public void setUpcaseLetter(String upcaseLetter) {
        this.setFirstLetter(upcaseLetter);
    }

    @Override
    public void setPinyin(String pinyin) {
        this.setPinyinName(pinyin);
    }

}
