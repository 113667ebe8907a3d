/*
 * Holds one meeting server location as a host string and a port number; isEmpty looks only at the
 * host, so a port without a host still counts as empty.
 */
package com.welrozo.im.module.meeting.bean;

import com.simba.base.utils.SDTextUtil;

/**
 * 高清会议服务器地址 ip:port
 */
public class HDMeetingServiceIPAndPortBean {

    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isEmpty() {
        return SDTextUtil.isEmpty(ip);
    }
}
