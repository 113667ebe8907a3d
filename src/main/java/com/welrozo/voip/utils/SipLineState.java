package com.welrozo.voip.utils;

import com.simba.base.utils.SDTextUtil;
import com.welrozo.voip.states.CalloutState;
import com.welrozo.voip.states.IncomeCallState;
import com.welrozo.voip.states.RegisterLineInfo;

/**
 * <p>
 * 描述：sip 线路状态管理
 * <p>
 * 整个通话过程中 作为状态数据项
 */
public class SipLineState {
    /**
     * Placeholder peer number, reported whenever no line is connected.
     */
    public static final String DEFAULT_NUMBER_STR = "0";

    /**
     * Created lazily by getRegisterLineInfo and separate from mRegisterLine, which is what
     * hasRegisterSuccess reads.
     */
    private RegisterLineInfo mRegistLineState;
    /**
     * Replaced on each callOut and on release; the getter creates one on demand, so callers of
     * getCalloutState never get null.
     */
    private CalloutState mCalloutState;
    private IncomeCallState mIncomeCallState;
    //自己是否主动挂断
    private boolean mIsMyHandup = false;
    //是否处于通话中
    private boolean mIsTalking;
    //挂断时更新
    private long mHandupTime = 0;
    //注册成功的线路
    private int mRegisterLine = 0;
    //正在通话或者正在连接的语音连接
    private int mCurrentConnectLine = 0;
    //当前语音连接的对方帐号
    private String mCurrentUserNumber = DEFAULT_NUMBER_STR;
    //是否视频
    private boolean mIsVideo;
    //对方姓名
    private String mCurrentUserName;
    //开始通话时存在
    private long mStartTalkingTime = 0;
    //对方头像
    private String mCurrentUserHead;

    public SipLineState() {

    }

    /**
     * 是否处于通话状态
     */
    public boolean isTalking() {
        // All three must hold. doHangup clears mIsTalking, so this turns false at once even though
        // the line and start time remain until releaseAfterHandup.
        return mIsTalking && mCurrentConnectLine != 0 && mStartTalkingTime > 0;
    }

    /**
     * 是否注册成功 有线路
     */
    public boolean hasRegisterSuccess() {
        return mRegisterLine != 0;
    }

    /**
     * 是否处于呼入状态
     */
    public boolean isInComing() {
        return mIncomeCallState != null && mIncomeCallState.getLineNumber() != 0
                && mIncomeCallState.getIncomeTime() > 0;
    }

    /**
     * 是否呼出 同呼入参数
     */
    public boolean isCallOut() {
        // calloutFail does not clear the line or time, so a failed call-out still counts here
        // until releaseAfterHandup.
        return this.mCalloutState != null && this.mCalloutState.getCallLine() != 0
                && mCalloutState.getCalloutTime() > 0;
    }

    /**
     * 执行挂断操作时设置
     */
    public void doHangup() {
        // Leaves the call-out and incoming records and the current line intact, so isBusy can
        // remain true via isCallOut or isInComing until release.
        this.mIsMyHandup = true;
        this.mHandupTime = System.currentTimeMillis();
        mIsTalking = false;
    }

    /**
     * 设置状态 处于通话中
     */
    public void startTalking(int currentConnectLine, String currentUserNumber, boolean isVideo) {
        mCurrentConnectLine = currentConnectLine;
        // An empty number keeps the peer number recorded earlier by callOut or incomeCall.
        initCurrentUserNumber(currentUserNumber);
        this.mIsVideo = isVideo;
        mIsTalking = true;
        mStartTalkingTime = System.currentTimeMillis();
    }

    /**
     * 呼入时保存相关信息
     *
     * @param lineNumber 线路
     * @param incomeUser 需要注意 这个 参数可能为空 为空时不更新当前对方帐号
     * @param isVideo    是否是视频
     */
    public void incomeCall(int lineNumber, String incomeUser, boolean isVideo) {
        // Replaces any earlier incoming record outright.
        mIncomeCallState = new IncomeCallState();
        mIncomeCallState.setIncomeTime(System.currentTimeMillis());
        mIncomeCallState.setIncomeUserId(incomeUser);
        mIncomeCallState.setLineNumber(lineNumber);
        mIncomeCallState.setVideo(isVideo);
        this.mCurrentConnectLine = lineNumber;
        this.mIsVideo = isVideo;
        // A null or empty caller leaves the current number unchanged, e.g. still "0" after a
        // reset, while the record keeps the raw value and its getter maps null to "0".
        initCurrentUserNumber(incomeUser);

    }

    /**
     * 呼出时保存相关信息
     */
    public void callOut(int callLine, String callOutUser, boolean isVideo, String userName,
                        String userHead) {
        // Unlike incomeCall, also copies the peer name and avatar into both the record and the
        // current-peer fields.
        mCalloutState = new CalloutState();
        mCalloutState.setCallUserNumber(callOutUser);
        mCalloutState.setCalloutTime(System.currentTimeMillis());
        mCalloutState.setCallLine(callLine);
        mCalloutState.setVideo(isVideo);
        mCalloutState.setUserName(userName);
        mCalloutState.setUserHead(userHead);
        this.mCurrentConnectLine = callLine;
        this.mIsVideo = isVideo;
        initCurrentUserNumber(callOutUser);
        this.mCurrentUserHead = userHead;
        this.mCurrentUserName = userName;
    }

    /**
     * 呼出失败 设置
     */
    public void calloutFail(String reason) {
        if (isCallOut()) {
            mCalloutState.setCallFail(true);
            mCalloutState.setFailReason(reason);
        }
    }

    /**
     * 是否忙
     */
    public boolean isBusy() {
        // True in any of the three phases, including a call-out that has already failed.
        return isCallOut() || isInComing() || isTalking();
    }

    /**
     * 挂断后重置状态
     */
    public void releaseAfterHandup() {
        // Fresh objects instead of null, so the lazy getters return them, and their zero line and
        // time make isCallOut and isInComing false. Registration fields are not touched and
        // survive the hangup.
        this.mCalloutState = new CalloutState();
        this.mIncomeCallState = new IncomeCallState();

        this.mIsTalking = false;

        this.mIsMyHandup = false;
        this.mHandupTime = 0;
        // video
        this.mIsVideo = false;
        this.mCurrentConnectLine = 0;
        this.mStartTalkingTime = 0;
        // Name and avatar reset to empty strings, not null.
        this.mCurrentUserName = "";
        this.mCurrentUserHead = "";
        mCurrentUserNumber = DEFAULT_NUMBER_STR;
    }

    /**************************************** getter setter *******************************************/

    private void initCurrentUserNumber(String number) {
        // Empty input keeps the previous number rather than blanking it.
        if (!SDTextUtil.isEmpty(number)) {
            mCurrentUserNumber = number;
        }
    }

    public RegisterLineInfo getRegisterLineInfo() {
        if (mRegistLineState == null) {
            mRegistLineState = new RegisterLineInfo();
        }
        return mRegistLineState;
    }

    public void setRegistLineState(RegisterLineInfo registLineState) {
        mRegistLineState = registLineState;
    }

    public CalloutState getCalloutState() {
        if (mCalloutState == null) {
            mCalloutState = new CalloutState();
        }
        return mCalloutState;
    }

    public void setCalloutState(CalloutState calloutState) {
        mCalloutState = calloutState;
    }

    public boolean isMyHandup() {
        return mIsMyHandup;
    }

    public long getHandupTime() {
        return mHandupTime;
    }

    public boolean isVideo() {
        return mIsVideo;
    }


    public int getCurrentConnectLine() {
        return mCurrentConnectLine;
    }

    public void setCurrentConnectLine(int currentConnectLine) {
        mCurrentConnectLine = currentConnectLine;
    }

    public long getStartTalkingTime() {
        return mStartTalkingTime;
    }

    public String getCurrentUserNumber() {
        // With no connected line the stored number is hidden; e.g. after setCurrentConnectLine(0)
        // this reports "0" whatever was stored.
        if (mCurrentConnectLine == 0) {
            return DEFAULT_NUMBER_STR;
        }

        return mCurrentUserNumber;
    }

    public void setCurrentUserNumber(String currentUserNumber) {
        if (mCurrentConnectLine == 0) {
            mCurrentUserNumber = DEFAULT_NUMBER_STR;
        } else {
            mCurrentUserNumber = currentUserNumber;
        }

    }

    public String getCurrentUserName() {
        return mCurrentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        mCurrentUserName = currentUserName;
    }

    public String getCurrentUserHead() {
        return mCurrentUserHead;
    }

    public void setCurrentUserHead(String currentUserHead) {
        mCurrentUserHead = currentUserHead;
    }

    public IncomeCallState getIncomeCallState() {
        // Created on demand, so the returned record is never null.
        if (mIncomeCallState == null) {
            mIncomeCallState = new IncomeCallState();
        }
        return mIncomeCallState;
    }

    public void setIncomeCallState(IncomeCallState incomeCallState) {
        mIncomeCallState = incomeCallState;
    }

    public int getRegisterLine() {
        return mRegisterLine;
    }

    /**
     * Only a nonzero value counts as registered in hasRegisterSuccess.
     */
    public void setRegisterLine(int registerLine) {
        mRegisterLine = registerLine;
    }

}
