package com.welrozo.im.module.newteleconference.event.OtherEvent;

/**
 * 退出移除成员模式
 */
public class CancelRemoveModeEvent {
}
