/*
 * Carries a phone contact's name, face and all numbers between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order (name, face, number
 * list), or every value read after a mismatch shifts.
 */
package com.welrozo.im.module.contacts.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录联系人: 姓名、头像和全部号码
 */
public class PhoneContactBean implements Parcelable {
    private String contactName;
    private String contactFace;
    /**
     * Initialised here so the Parcel constructor has a non-null list for readTypedList to fill;
     * the public constructor replaces it with the caller's list.
     */
    private List<PhoneStruct> phoneStructs = new ArrayList<>();

    public PhoneContactBean(String contactName, String contactFace, List<PhoneStruct> phoneStructs) {
        this.contactName = contactName;
        this.contactFace = contactFace;
        this.phoneStructs = phoneStructs;
    }

    protected PhoneContactBean(Parcel in) {
        contactName = in.readString();
        contactFace = in.readString();
        // Fills the existing list using PhoneStruct.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        in.readTypedList(phoneStructs, PhoneStruct.CREATOR);
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactFace() {
        return contactFace;
    }

    public List<PhoneStruct> getPhoneStructs() {
        return phoneStructs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactFace);
        dest.writeTypedList(phoneStructs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneContactBean> CREATOR = new Creator<PhoneContactBean>() {
        @Override
        public PhoneContactBean createFromParcel(Parcel in) {
            return new PhoneContactBean(in);
        }

        @Override
        public PhoneContactBean[] newArray(int size) {
            return new PhoneContactBean[size];
        }
    };
}
