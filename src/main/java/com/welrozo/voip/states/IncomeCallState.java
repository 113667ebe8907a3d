/*
 * Records one incoming call (caller number, line, arrival time and video flag) as a mutable holder
 * that SipLineState.incomeCall fills in and isInComing reads.
 */
package com.welrozo.voip.states;

/**
 * <p>
 * 描述：来电状态
 * <P>
 *
 */

public class IncomeCallState {
    private String mIncomeUserNumber = "0";
    private int mLineNumber;
    private long mIncomeTime;

    private boolean mIsVideo;

    public int getLineNumber() {
        return mLineNumber;
    }

    public void setLineNumber(int lineNumber) {
        mLineNumber = lineNumber;
    }

    /**
     * Only null is replaced with "0"; an empty string is returned as stored, unlike CalloutState's
     * number getter.
     */
    public String getIncomeUserId() {
        return mIncomeUserNumber == null ? "0" : mIncomeUserNumber;
    }

    public void setIncomeUserId(String incomeUserId) {
        mIncomeUserNumber = incomeUserId;
    }

    public long getIncomeTime() {
        return mIncomeTime;
    }

    public void setIncomeTime(long incomeTime) {
        mIncomeTime = incomeTime;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public void setVideo(boolean video) {
        mIsVideo = video;
    }
}
