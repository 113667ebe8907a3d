package com.welrozo.im.module.newteleconference.event.SelectMemberEvent;

/**
 * 把成员列表写回会议缓存
 */
public class GetDataFromAdapterEvent {
}
