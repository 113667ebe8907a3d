/*
 * Write-only request holder filled by MessageService: it has setters and no getters, so its field
 * names are what the server-side bean matches against.
 */
package com.welrozo.msg.message.bean.request;

import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;

import java.util.ArrayList;

/**
 * 发送、转发、重发、撤回、更新扩展字段请求；字段名与 IM 服务端的 CreateMsgRequestBean 一致
 */
public class UCSMessageRequestBean {
    private long uid;
    private int sessionId;
    private int sessionType;
    /**
     * Boxed so it stays null when setContent is never called, as for text, image, forward-text,
     * recall and extend-data requests.
     */
    private Integer messageType;
    private UCSMessageContent content;
    private String contentText;
    private int flag;
    private String msgId;
    /**
     * Kept by reference; changes the caller makes to the list afterwards are visible in the
     * request.
     */
    private ArrayList<String> msgIds;
    private String extendData;
    private String originalFilePath;
    private String uploadServerUrl;
    /**
     * Only image sends set this.
     */
    private boolean original;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setSession(int sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    /**
     * Type code and content are always set together; MessageService picks the code, e.g. 5 for a
     * file.
     */
    public void setContent(int messageType, UCSMessageContent content) {
        this.messageType = messageType;
        this.content = content;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public void setUploadServerUrl(String uploadServerUrl) {
        this.uploadServerUrl = uploadServerUrl;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
