// Stand-in for the native IM SDK (libimsdk) Java API: ISendMessageHandler.
package com.welrozo.imsdk.handler;

/**
 * Outcome of one send; reqId is the message id.
 */
public interface ISendMessageHandler {

    boolean onUploadFailed(int sendFlag, String reqId, String msgId, int type, int errorCode, String description);

    void onUploadProgress(int sendFlag, String reqId, String msgId, int type, long byteSend, long byteTotal);

    void onSendSucceeded(int sendFlag, String reqId, long relatedId);

    void onUploadSucceeded(int sendFlag, String myReqId, String fileId, int flag);

    void onThreadAttach(int sendFlag, String reqId);

    void onSendError(int sendFlag, String reqId, int errorCode, String description);
}
