/*
 * Carries one chosen contact between activities as a Parcelable. The choosers build it when they
 * return results, and ChooseContactsActivity reads it back to preselect entries. A positive userId
 * marks an app user, and any other value marks a phone-number entry. Fields are written and read
 * in the same order (userName, phoneNumber, avatar, userId), so changing one side without the
 * other scrambles the values.
 */
package com.welrozo.im.module.contacts.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择联系人结果中的一人: 用户(userId > 0)或手机号码
 */
public class PhoneCallUserBean implements Parcelable {
    private String userName;
    private String phoneNumber;
    private String avatar;
    private long userId;

    public PhoneCallUserBean(String userName, String phoneNumber, String avatar, long userId) {
        this.userName = userName;
        this.phoneNumber = phoneNumber;
        this.avatar = avatar;
        this.userId = userId;
    }

    protected PhoneCallUserBean(Parcel in) {
        userName = in.readString();
        phoneNumber = in.readString();
        avatar = in.readString();
        userId = in.readLong();
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(phoneNumber);
        dest.writeString(avatar);
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public static final Creator<PhoneCallUserBean> CREATOR = new Creator<PhoneCallUserBean>() {
        @Override
        public PhoneCallUserBean createFromParcel(Parcel in) {
            return new PhoneCallUserBean(in);
        }

        @Override
        public PhoneCallUserBean[] newArray(int size) {
            return new PhoneCallUserBean[size];
        }
    };
}
