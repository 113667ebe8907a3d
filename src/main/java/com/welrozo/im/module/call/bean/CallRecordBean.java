/*
 * Plain mutable record of one call. All four public fields are set together by the constructor.
 */
package com.welrozo.im.module.call.bean;

/**
 * 一条通话记录: call_type 为 in / out / miss, call_time 为通话时长(毫秒), system_time 为发生时间
 */
public class CallRecordBean {
    public String phone_number;
    public String call_type;
    public long call_time;
    public long system_time;

    public CallRecordBean(String phone_number, String call_type, long call_time, long system_time) {
        this.phone_number = phone_number;
        this.call_type = call_type;
        this.call_time = call_time;
        this.system_time = system_time;
    }
}
