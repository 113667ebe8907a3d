/*
 * Holds one conference member's name, numbers, role, avatar and subscription state, and passes it
 * between Android components as a Parcelable. The constructors fill confPhoneNum, the number the
 * member is dialed or shown by, from mobile, or from simbaID in the five-argument simbaID
 * constructor. getMemberName falls back to confPhoneNum when no name is set. writeToParcel and the
 * Parcel constructor must keep the same field order, and isManualInput is not part of the parcel.
 * clone copies every field through the setters, and cloneInit then resets the per-session ones.
 */
package com.welrozo.im.module.newteleconference.bean.websocketbeans;

import android.os.Parcel;
import android.os.Parcelable;

import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.utils.CustomVersionUtil;

/**
 * Parcelable state of one conference member. Two members count as equal when they share a non-zero
 * simbaID or a non-null mobile, and the hash uses only simbaID.
 */
public class MemberStateBean implements Parcelable {

    //角色：1 主持人   2 参与人
    private String memberName;
    private String mobile;
    /**
     * TmCache sets 1 for the local user's own entry and 2 for members taken from call history.
     */
    private int memberRole;
    /**
     * Starts at 0, and cloneInit resets it to 0; TmCache.findBeforeState reports 1 for a member it
     * has no record of.
     */
    private int subscriberState = 0;
    private long enterTime;
    /**
     * TmCache.changeAllMemberConfNum switches this between the simbaID string and the bindMobile
     * digits.
     */
    private String confPhoneNum;
    private long simbaID;
    /**
     * 0 means no bound mobile is known; the simbaID constructor derives it from mobile, and
     * TmCache may set it later from a server reply.
     */
    private long bindMobile;
    private String time;
    private boolean isManualInput = false;
    private long contactId;  //手动输入后的联系人ID

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;

    public long getSimbaID() {
        return simbaID;
    }

    public void setSimbaID(long simbaID) {
        this.simbaID = simbaID;
    }

    public long getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(long bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isManualInput() {
        return isManualInput;
    }

    public void setManualInput(boolean manualInput) {
        isManualInput = manualInput;
    }

    /**
     * replace removes every occurrence, not just a leading one, so "+8613800001111" parses as
     * 13800001111; null or empty input gives 0, and what a non-numeric remainder gives is up to
     * SDTextUtil.stringToLong.
     */
    private static long string2LongMobile(String mobile) {
        if (SDTextUtil.isEmpty(mobile)) {
            return 0;
        }
        mobile = mobile.replace("+86", "");
        mobile = mobile.replace("86-", "");
        return SDTextUtil.stringToLong(mobile);
    }

    public String getConfPhoneNum() {
        return confPhoneNum;
    }

    public void setConfPhoneNum(String confPhoneNum) {
        this.confPhoneNum = confPhoneNum;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getMemberName() {
        // Because of this fallback, TmCache lookups that compare getMemberName end up comparing
        // numbers for members without a name.
        return SDTextUtil.isEmpty(memberName) ? confPhoneNum : memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }

    public int getSubscriberState() {
        return subscriberState;
    }

    public void setSubscriberState(int subscriberState) {
        this.subscriberState = subscriberState;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    //当simbId相同或者手机号相同时则为同一个
    @Override
    public boolean equals(Object obj) {
        // Matching on either key means two beans can each equal a third bean without equaling each
        // other, so contains or remove on a list acts on the first bean that shares either key.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MemberStateBean that = (MemberStateBean) obj;
        // A simbaID of 0 means none is known, so it matches nothing. A null mobile on this side
        // never matches by mobile.
        return (simbaID != 0 && simbaID == that.simbaID) ||
                (mobile != null && mobile.equals(that.mobile));
    }

    @Override
    public int hashCode() {
        // Beans are equal when either their simbaID or their mobile matches, so only a constant
        // hash code agrees with equals.
        return 0;
    }

    public MemberStateBean() {
    }

    /**
     * confPhoneNum starts as the mobile; simbaID and bindMobile stay 0, so changeAllMemberConfNum
     * leaves this member's number alone.
     */
    public MemberStateBean(String memberName, String mobile, int memberRole, int subscriberState, String avatar) {
        this.memberName = memberName;
        this.mobile = mobile;
        this.memberRole = memberRole;
        this.confPhoneNum = mobile;
        this.subscriberState = subscriberState;
        this.avatar = avatar;
    }

    public MemberStateBean(String memberName, String mobile, int memberRole, String avatar) {
        this.memberName = memberName;
        this.mobile = mobile;
        this.memberRole = memberRole;
        this.confPhoneNum = mobile;
        this.avatar = avatar;
    }

    /**
     * Example: on the default telecom network with simbaID 12345678, confPhoneNum is "12345678";
     * otherwise it is mobile, and bindMobile is always parsed from mobile.
     */
    public MemberStateBean(String memberName, String mobile, int memberRole, String avatar, long simbaID) {
        this.memberName = memberName;
        this.mobile = mobile;
        this.bindMobile = string2LongMobile(mobile);
        this.memberRole = memberRole;

        //默认电信会议网络下用simbaID作为会议号码
        if (CustomVersionUtil.isDefaultTelMeetingNetwork() && simbaID > 0) {
            this.confPhoneNum = simbaID + "";
        } else {
            this.confPhoneNum = mobile;
        }
        // Fallback for an empty mobile: the simbaID string is used, which becomes "0" when simbaID
        // is also 0.
        if (SDTextUtil.isEmpty(confPhoneNum)) {
            this.confPhoneNum = simbaID + "";
        }
        this.simbaID = simbaID;
        this.avatar = avatar;
    }

    /**
     * Same as the four-argument constructor, plus the time of a status entry, which
     * TmCache.addState2Cache compares when it drops repeats.
     */
    public MemberStateBean(String time, String memberName, String mobile, int memberRole, String avatar) {
        this.memberName = memberName;
        this.mobile = mobile;
        this.memberRole = memberRole;
        this.confPhoneNum = mobile;
        this.time = time;
        this.avatar = avatar;
    }

    /**
     * Reads in exactly the order writeToParcel writes; isManualInput is not in the parcel, so it
     * keeps its default false.
     */
    protected MemberStateBean(Parcel in) {
        memberName = in.readString();
        mobile = in.readString();
        memberRole = in.readInt();
        subscriberState = in.readInt();
        enterTime = in.readLong();
        confPhoneNum = in.readString();
        simbaID = in.readLong();
        bindMobile = in.readLong();
        time = in.readString();
        contactId = in.readLong();
        avatar = in.readString();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberName);
        dest.writeString(mobile);
        dest.writeInt(memberRole);
        dest.writeInt(subscriberState);
        dest.writeLong(enterTime);
        dest.writeString(confPhoneNum);
        dest.writeLong(simbaID);
        dest.writeLong(bindMobile);
        dest.writeString(time);
        dest.writeLong(contactId);
        dest.writeString(avatar);


    }

    @Override
    public String toString() {
        return "MemberStateBean{" +
                "memberName='" + memberName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", memberRole=" + memberRole +
                ", subscriberState=" + subscriberState +
                ", enterTime=" + enterTime +
                ", confPhoneNum='" + confPhoneNum + '\'' +
                ", simbaID=" + simbaID +
                ", bindMobile=" + bindMobile +
                ", time='" + time + '\'' +
                ", isManualInput=" + isManualInput +
                ", contactId=" + contactId +
                '}';
    }

    @Override
    protected MemberStateBean clone() {
        // Builds the copy through the setters instead of Object.clone, so the class needs no
        // Cloneable; the String fields are shared, which is harmless because strings are
        // immutable.
        MemberStateBean memberStateBean = new MemberStateBean();
        memberStateBean.setBindMobile(bindMobile);
        memberStateBean.setAvatar(avatar);
        memberStateBean.setConfPhoneNum(confPhoneNum);
        memberStateBean.setContactId(contactId);
        memberStateBean.setEnterTime(enterTime);
        memberStateBean.setManualInput(isManualInput);
        memberStateBean.setMemberName(memberName);
        memberStateBean.setMemberRole(memberRole);
        memberStateBean.setMobile(mobile);
        memberStateBean.setSimbaID(simbaID);
        memberStateBean.setSubscriberState(subscriberState);
        memberStateBean.setTime(time);
        return memberStateBean;
    }

    /**
     * Keeps name, mobile, confPhoneNum, simbaID, bindMobile, role and avatar, and clears time,
     * contactId, enterTime, subscriberState and the manual-input flag, giving a copy with no
     * session state.
     */
    public MemberStateBean cloneInit() {
        MemberStateBean memberStateBean = this.clone();
        memberStateBean.setTime(null);
        memberStateBean.setContactId(0);
        memberStateBean.setEnterTime(0);
        memberStateBean.setSubscriberState(0);
        memberStateBean.setManualInput(false);
        return memberStateBean;
    }


    public static final Creator<MemberStateBean> CREATOR = new Creator<MemberStateBean>() {
        @Override
        public MemberStateBean createFromParcel(Parcel in) {
            return new MemberStateBean(in);
        }

        @Override
        public MemberStateBean[] newArray(int size) {
            return new MemberStateBean[size];
        }
    };

}
