// Stand-in for the native IM SDK (libimsdk) Java API: FixStickInfo.
package com.welrozo.imsdk.types;

public class FixStickInfo {

    private int sessionId;
    private int sessionType;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

}
