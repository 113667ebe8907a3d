/*
 * Turns the IM SDK's send outcome for one outgoing message into a result for the remote caller.
 * Success and error both go through doCallback, which builds a UCSSendMessage from the request
 * bean and updates the stored MessageItem's send code, extend data and timestamp. It then pushes a
 * progress update that carries the message, and ends in one of two ways. It either starts a
 * follow-up text send for a forward with extra text, or delivers the final JSON to
 * IMRemoteServiceBusiness under the bean's own request id. Upload callbacks do nothing.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

import android.text.TextUtils;

import com.simba.base.BaseApplication;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.R;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSendMessage;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageSender;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.handler.ISendMessageHandler;
import com.welrozo.imsdk.service.Message;
import com.welrozo.imsdk.service.MyPage;
import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.result.BaseResult;
import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageLink;

public class UCSISendMessageHandler implements ISendMessageHandler {

    /**
     * Request the message was built from; it supplies the caller's request id, the session fields,
     * the file path and the forward settings used in doCallback.
     */
    private CreateMsgRequestBean bean;
    /**
     * May be null at construction; doCallback then loads it by message id and keeps it here for
     * later callbacks.
     */
    private MessageItem messageItem;

    public UCSISendMessageHandler(CreateMsgRequestBean bean, MessageItem messageItem) {
        this.bean = bean;
        this.messageItem = messageItem;
    }

    @Override
    public boolean onUploadFailed(int sendFlag, String reqId, String msgId, int type, int errorCode, String description) {
        // Upload failures are not passed on from here and always report false.
        return false;
    }

    @Override
    public void onUploadProgress(int sendFlag, String reqId, String msgId, int type, long byteSend, long byteTotal) {

    }

    @Override
    public void onSendSucceeded(int sendFlag, String reqId, long relatedId) {
        // Status 200 marks success; the SDK's relatedId is used as the message timestamp, and -1
        // means no error code.
        doCallback(reqId, 200, null, relatedId, -1);
    }

    @Override
    public void onUploadSucceeded(int sendFlag, String myReqId, String fileId, int flag) {

    }

    @Override
    public void onThreadAttach(int sendFlag, String reqId) {

    }

    @Override
    public void onSendError(int sendFlag, String reqId, int errorCode, String description) {
        // Status 1 marks failure, and the relatedId of -1 keeps doCallback from touching any
        // timestamp.
        doCallback(reqId, 1, description, -1, errorCode);
    }

    /**
     * 执行回调
     */
    private void doCallback(String reqId, int sendStatus, String description, long relatedId, int errorCode) {
        // The result bean carries the module code for the caller, and ucsSendMessage carries the
        // per-message details.
        UCSResultBean<UCSSendMessage> ucsResultBean = new UCSResultBean<>();
        UCSSendMessage ucsSendMessage = new UCSSendMessage();

        if (sendStatus == 200) {
            //1.上报链接分享事件
            if (bean != null && bean.isNeedToReport() && bean.getContent() instanceof MessageLink) {
                MessageLink link = (MessageLink) bean.getContent();
                String sid = BaseApplication.mContext.getString(R.string.custom_client_sid);
                // Only session type 2 is passed through, and every other type is reported as 1; a
                // type of 3, for example, is sent as 1.
                int sessionType = bean.getSessionType() == 2 ? 2 : 1;
                // The share report runs without waiting, and its result is ignored, so it never
                // changes the send result below.
                MyPage.gatherShareEvent(sid, link.getLinkUrl(), 1, sessionType, bean.getSessionId(), new BaseResultCallback() {
                    @Override
                    public void onCompleted(int reqId, BaseResult result) {
                        //not care
                    }
                });
            }

            //2.消息发送成功
            ucsSendMessage.setMethodName("onSendSucceeded");
            ucsResultBean.setCode(ModuleResultCode.OK);
        } else {
            ucsSendMessage.setMethodName("onSendError");
            ucsResultBean.setCode(ModuleResultCode.FAIL);

            // The generic FAIL code is replaced only when the SDK error code equals SECRET_FAIL.
            if (errorCode == ModuleResultCode.SECRET_FAIL) {
                ucsResultBean.setCode(ModuleResultCode.SECRET_FAIL);
            }
        }

        //封装返回结果
        ucsSendMessage.setReqId(bean.getMyReqId());
        // The SDK's reqId is the message id here, while setReqId above uses the caller's own
        // request id from the bean.
        ucsSendMessage.setMsgId(reqId);
        ucsSendMessage.setSessionId(bean.getSessionId());
        ucsSendMessage.setSessionType(bean.getSessionType());
        ucsSendMessage.setSendStatus(sendStatus);
        ucsSendMessage.setErrorMessage(description);

        // Only the success path passes a positive relatedId, so an error leaves the timestamp as
        // it was.
        if (relatedId > 0) {//有时间戳时更新
            ucsSendMessage.setTimestamp(relatedId);
        }

        // Falls back to the stored message with this id, and saves the result in the field so
        // later calls skip the lookup.
        messageItem = messageItem != null ? messageItem : Message.getMessageById(reqId);
        UCSExtendData ucsExtendData = new UCSExtendData(sendStatus, bean.getOriginalFilePath(), bean.getOriginalFilePath());
        String extendData = JsonUtils.toJsonDefault(ucsExtendData);
        // When no stored message is found, nothing is persisted and the result carries a null
        // MessageItem.
        if (messageItem != null) {
            messageItem.setSendCode(sendStatus);
            messageItem.setExtendData(extendData);
            if (relatedId > 0) {//有时间戳时更新
                messageItem.setTimestamp(relatedId);
            }
            // Saves the same extend data JSON to storage under the message id, so it matches the
            // in-memory item.
            Message.updateExtendData(reqId, extendData);
        }
        ucsSendMessage.setMessageItem(messageItem);

        ucsSendMessage.setSendFlag(bean.getFlag());
        ucsResultBean.setResult(ucsSendMessage);
        // This update still carries the full UCSSendMessage and is sent before the final callback.
        JsonUtils.updateProgressSendMessage(ucsResultBean, MessageGsonBuilder.getGsonBuilderEnumType());
        // A successful forward with extra text ends here, and the caller's final callback is not
        // sent from this call.
        if (sendStatus == 200 && forwardSubjoinText(bean)) {
            return;
        }
        // The message details already went out with the progress update, so the final JSON holds
        // only the code and the other result-bean fields.
        ucsResultBean.setResult(null);
        String resultJson = MessageGsonBuilder.getGsonBuilderEnumType().toJson(ucsResultBean);
        IMRemoteServiceBusiness.getInstance().callbackByReqId(this.bean.getMyReqId(), resultJson, ucsResultBean.getCode(), description);
    }

    /**
     * 转发文本内容
     */
    private boolean forwardSubjoinText(CreateMsgRequestBean bean) {
        // A forward type other than -1 together with non-empty text means the text must follow as
        // a separate message.
        if (bean.getForwardType() != -1 && !TextUtils.isEmpty(bean.getContentText())) {
            // Setting the forward type to -1 on this bean means this check fails the next time the
            // same bean is seen, so the text is sent only once.
            bean.setForwardType(-1);
            bean.setDevice(DeviceType.Unknown);
            UCSMessageSender.sendTextMessage(bean);
            return true;
        }
        return false;
    }

}
