/*
 * Immutable event carrying the callee's number, display name, avatar and whether the call is
 * video. Only the number is exposed through a getter.
 */
package com.welrozo.voip.event;

/**
 * 发起 VoIP 呼叫事件
 */
public class StartCallVoIpEvent {
    private String mNumber;
    private String mUserName;
    private String mUserHead;
    private boolean mIsVideo;

    public StartCallVoIpEvent(String number, String userName, String userHead, boolean isVideo) {
        mNumber = number;
        mUserName = userName;
        mUserHead = userHead;
        mIsVideo = isVideo;
    }

    public String getNumber() {
        return mNumber;
    }
}
