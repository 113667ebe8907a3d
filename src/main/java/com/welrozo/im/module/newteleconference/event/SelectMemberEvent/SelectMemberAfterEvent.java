package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 会议中邀请了新成员(TmCache 的待选列表)
 */
public class SelectMemberAfterEvent extends SelectBaseEvent {
}
