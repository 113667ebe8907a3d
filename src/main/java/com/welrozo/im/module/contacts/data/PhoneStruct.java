/*
 * Wraps one phone number so that a contact's numbers can travel inside PhoneContactBean's parcel;
 * it writes and reads just that single string.
 */
package com.welrozo.im.module.contacts.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录联系人的一个号码
 */
public class PhoneStruct implements Parcelable {
    public String phoneNumber;

    public PhoneStruct(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    protected PhoneStruct(Parcel in) {
        phoneNumber = in.readString();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by PhoneContactBean to rebuild its list of numbers through readTypedList.
     */
    public static final Creator<PhoneStruct> CREATOR = new Creator<PhoneStruct>() {
        @Override
        public PhoneStruct createFromParcel(Parcel in) {
            return new PhoneStruct(in);
        }

        @Override
        public PhoneStruct[] newArray(int size) {
            return new PhoneStruct[size];
        }
    };
}
