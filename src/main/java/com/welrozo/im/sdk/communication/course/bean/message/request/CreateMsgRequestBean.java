/*
 * Gathers every field a create, send, forward, resend or recall may use into one mutable bean, so
 * one type can describe all of them. Nothing is validated: ints and booleans start at 0 or false
 * and references at null, except forwardType. A request sets the fields it needs and the rest keep
 * those defaults, so a reader cannot tell an unset field from one set to its default value.
 */
package com.welrozo.im.sdk.communication.course.bean.message.request;

import java.util.ArrayList;
import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.MessageType;

/**
 * A create/send/forward/resend/recall request. content is the SDK content for messageType (built by MsgRequestBeanDeserializer); forwardType -1 none, 1 single, 2 merged.
 */
public class CreateMsgRequestBean {

    /**
     * A long, unlike the int ids in this bean; nothing here assigns it, so it reads 0 until set.
     */
    private long myReqId;
    private int uid;
    private int sessionId;
    private int sessionType;
    /**
     * The bean never checks that content's class matches this type; a mismatch shows up only where
     * content is cast.
     */
    private MessageType messageType;
    /**
     * Typed Object so any content class fits; a reader must cast it back according to messageType.
     */
    private Object content;
    /**
     * Kept beside content as a separate field; setting one never updates the other.
     */
    private String contentText;
    /**
     * A plain int held apart from messageType; the two are set on their own and nothing here keeps
     * them in step.
     */
    private int type;
    private String buffer;
    private String pushText;
    private int flag;
    /**
     * A DeviceType enum value, null until set.
     */
    private DeviceType device;
    /**
     * msgId names one message and msgIds a list; both can be set on one bean and setting one never
     * clears the other.
     */
    private String msgId;
    private ArrayList<String> msgIds;
    /**
     * Starts at -1 rather than 0 so a bean whose forward type was never set reads as no forward; 0
     * is not among the listed values.
     */
    private int forwardType = -1;
    private String extendData;
    /**
     * originalFilePath, targetFilePath and uploadServerUrl are plain strings with no path or URL
     * checks, and null means unset.
     */
    private String originalFilePath;
    private String targetFilePath;
    private String uploadServerUrl;
    /**
     * Stored as given; nothing here computes it or checks it against either file path.
     */
    private String hash;
    /**
     * Width and height default to 0, so an unset size reads the same as a zero size.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Both flags start false, so an unset flag reads as false.
     */
    private boolean original;
    private boolean needToReport;

    public long getMyReqId() {
        return myReqId;
    }

    public void setMyReqId(long myReqId) {
        this.myReqId = myReqId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBuffer() {
        return buffer;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public DeviceType getDevice() {
        return device;
    }

    public void setDevice(DeviceType device) {
        this.device = device;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public int getForwardType() {
        return forwardType;
    }

    public void setForwardType(int forwardType) {
        // Accepts any int; values other than -1, 1 and 2 are stored without complaint.
        this.forwardType = forwardType;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public String getUploadServerUrl() {
        return uploadServerUrl;
    }

    public void setUploadServerUrl(String uploadServerUrl) {
        this.uploadServerUrl = uploadServerUrl;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isNeedToReport() {
        return needToReport;
    }

    public void setNeedToReport(boolean needToReport) {
        this.needToReport = needToReport;
    }

}
