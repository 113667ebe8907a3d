/*
 * Represents a department passed into or returned from the department picker, made Parcelable so
 * it can ride in an Intent or Bundle.
 */
package com.welrozo.im.module.contacts.departchoose.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门选择器传入/返回的部门: id、名称、人数
 */
public class IncomeDeptBean implements Parcelable {
    private String id;
    private String name;
    /**
     * Stored as a long and written with writeLong, so the reader must call readLong at the same
     * position.
     */
    private long memberCount;

    public IncomeDeptBean() {
    }

    /**
     * Reads id, name and memberCount in exactly the order writeToParcel writes them; reordering
     * either side corrupts every later field.
     */
    protected IncomeDeptBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        memberCount = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(memberCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IncomeDeptBean> CREATOR = new Creator<IncomeDeptBean>() {
        @Override
        public IncomeDeptBean createFromParcel(Parcel in) {
            return new IncomeDeptBean(in);
        }

        @Override
        public IncomeDeptBean[] newArray(int size) {
            return new IncomeDeptBean[size];
        }
    };
}
