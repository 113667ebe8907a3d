/*
 * Holds the details of one outgoing call attempt: the dialled number, line, start time, failure
 * flag and reason, video flag, and the other party's name and avatar. It is a mutable holder whose
 * setters store values as given. Only the number getter alters what it returns, giving "0" in
 * place of an empty value. SipLineState builds a fresh one on each callOut and treats a nonzero
 * line with a positive time as an active call-out.
 */
package com.welrozo.voip.states;

import com.simba.base.utils.SDTextUtil;

/**
 * <p>
 * 描述：呼出状态
 * <P>
 *
 */
public class CalloutState {

    /**
     * Starts as "0", the same no-peer placeholder SipLineState uses; the setter can still store
     * null or empty, which the getter masks.
     */
    private String mCallUserNumber = "0";
    //呼叫线路
    private int mCallLine = 0;
    //是否呼出失败
    private boolean mIsCallFail;
    //呼出时间
    private long mCalloutTime = 0;
    //呼叫失败原因
    private String mFailReason;
    //是否视频
    private boolean mIsVideo;

    //对方姓名
    private String mUserName;
    //对方头像
    private String mUserHead;

    /**
     * Returns "0" whenever SDTextUtil.isEmpty flags the stored value, so after
     * setCallUserNumber("") callers still read "0".
     */
    public String getCallUserNumber() {
        return SDTextUtil.isEmpty(mCallUserNumber) ? "0" : mCallUserNumber;
    }

    public void setCallUserNumber(String callUserNumber) {
        mCallUserNumber = callUserNumber;
    }

    public boolean isCallFail() {
        return mIsCallFail;
    }

    public void setCallFail(boolean callFail) {
        mIsCallFail = callFail;
    }

    public String getFailReason() {
        return mFailReason;
    }

    public void setFailReason(String failReason) {
        mFailReason = failReason;
    }

    public long getCalloutTime() {
        return mCalloutTime;
    }

    public void setCalloutTime(long calloutTime) {
        mCalloutTime = calloutTime;
    }

    /**
     * Zero means no line; SipLineState.isCallOut needs a nonzero line and a positive callout time
     * together.
     */
    public int getCallLine() {
        return mCallLine;
    }

    public void setCallLine(int callLine) {
        mCallLine = callLine;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public void setVideo(boolean video) {
        mIsVideo = video;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserHead() {
        return mUserHead;
    }

    public void setUserHead(String userHead) {
        mUserHead = userHead;
    }
}
