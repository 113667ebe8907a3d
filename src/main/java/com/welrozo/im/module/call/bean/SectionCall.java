/*
 * List item for sectioned call details: either a date header or a wrapped call record, chosen by
 * which constructor is used.
 */
package com.welrozo.im.module.call.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 通话详情列表项: 日期头或一条通话记录
 */
public class SectionCall extends SectionEntity<CallRecordBean> {

    public SectionCall(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionCall(CallRecordBean t) {
        super(t);
    }
}
