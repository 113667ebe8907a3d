package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 开会前重新选择了成员(TmCache 的开会列表)
 */
public class SelectMemberStartEvent extends SelectBaseEvent {
}
