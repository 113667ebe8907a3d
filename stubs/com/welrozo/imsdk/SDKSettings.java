// Stand-in for the native IM SDK (libimsdk) Java API: SDKSettings.
package com.welrozo.imsdk;

public class SDKSettings {

    private String serverHost;
    private short serverPort;
    private String sid;
    private String sdkLogPath;
    private String userDataPath;

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public short getServerPort() {
        return serverPort;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSdkLogPath(String sdkLogPath) {
        this.sdkLogPath = sdkLogPath;
    }

    public void setUserDataPath(String userDataPath) {
        this.userDataPath = userDataPath;
    }

}
