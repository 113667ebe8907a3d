package com.welrozo.im.module.newteleconference.event.LongWebSocketEvent;

/**
 * 主持人已入会, 会议开始计时
 */
public class TmTimeEvent extends LongSocketBaseEvent {
}
