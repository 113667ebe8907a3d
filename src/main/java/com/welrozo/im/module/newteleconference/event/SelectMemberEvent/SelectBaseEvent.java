package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 选择成员页面的事件
 */
public class SelectBaseEvent {
}
