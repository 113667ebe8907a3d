/*
 * Carries the parameters of several kinds of message query in one mutable bean, so one type can
 * hold them all. A query sets the fields it needs and the rest keep Java's defaults of 0, false or
 * null. No field is validated, and no two fields are kept in step with each other.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

import com.welrozo.imsdk.types.FileListType;

/**
 * A record, search or single-message query.
 */
public class QueryMsgRequestBean {

    private int sessionId;
    private int sessionType;
    /**
     * Null until set; nothing here requires it or relates it to timestamp.
     */
    private String msgId;
    /**
     * A long anchor time; 0 is the default, so an unset anchor reads the same as a real 0.
     */
    private long timestamp;
    /**
     * Not bounded here: 0 or a negative value is stored unchanged.
     */
    private int count;
    /**
     * front, includeTimestamp and desc are independent flags that all start false; no combination
     * of them is rejected here.
     */
    private boolean front;
    private boolean includeTimestamp;
    private boolean desc;
    /**
     * Starts false, so a query that never sets it reads as not local.
     */
    private boolean localLoad;
    /**
     * keyword, beginTime, endTime and sessionCount go unchecked, so an empty keyword or a
     * beginTime later than endTime is stored as given.
     */
    private String keyword;
    private long beginTime;
    private long endTime;
    private int sessionCount;
    /**
     * A FileListType enum value, null until set.
     */
    private FileListType fileType;
    /**
     * A separate flag from includeTimestamp; setting one leaves the other as it was.
     */
    private boolean includeTime;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFront() {
        return front;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public boolean isIncludeTimestamp() {
        return includeTimestamp;
    }

    public void setIncludeTimestamp(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    public boolean isLocalLoad() {
        return localLoad;
    }

    public void setLocalLoad(boolean localLoad) {
        this.localLoad = localLoad;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public FileListType getFileType() {
        return fileType;
    }

    public void setFileType(FileListType fileType) {
        this.fileType = fileType;
    }

    public boolean isIncludeTime() {
        return includeTime;
    }

    public void setIncludeTime(boolean includeTime) {
        this.includeTime = includeTime;
    }

}
