package com.welrozo.im.module.newteleconference.event.ShortWebSocketEvent;

/**
 * 会议已创建
 */
public class CreateOrReservedConfEvent {
}
