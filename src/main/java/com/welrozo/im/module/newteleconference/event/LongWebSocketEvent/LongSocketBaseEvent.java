/*
 * Base for long-connection events; its int type stays 0 unless setType is called.
 */
package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

/**
 * 电话会议长连接推送的事件
 */
public class LongSocketBaseEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
