/*
 * Drives the secret-chat window: it loads stored messages from the secret message DAO, converts
 * them to ChatMessage objects with time headers and pushes them to the view, and it sends,
 * resends, deletes and recalls messages through UCSSecretChat. initData must run first, since
 * every DAO query and network call uses the session id and type it stores. Loading also reports
 * read receipts for incoming messages and, on a first load that has own messages, asks the server
 * which of them were read, showing the list a second time when that answer arrives. mView is
 * null-checked before each view call, including inside asynchronous callbacks.
 */
package com.welrozo.im.module.chat.secret.chat.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.google.gson.Gson;
import com.simba.base.BasePresenter;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.helper.SecretMsgEntityHelper;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.UCSBARMsgQueryResult;
import com.welrozo.im.sdk.communication.course.bean.message.UCSBARMsgReadResult;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSBARMsgReadStatus;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSNotifyReadStatus;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.utils.helper.FileHelper;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.bean.response.BARMsgQueryResponseBean;
import com.welrozo.secret.chat.bean.response.BARMsgReadRequestResponseBean;
import com.welrozo.secret.chat.bean.response.RecallBARMessageResponseBean;
import com.welrozo.secret.chat.storage.db.dao.SecretMessageDao;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SecretChatWindowPresenter extends BasePresenter<SecretChatWindowContract.SecretChatWindowView> implements SecretChatWindowContract.SecretChatWindowPresenter {


    /**
     * Both stay 0 until initData sets them; every query and send below is scoped by this pair.
     */
    private int mSessionType,mSessionId;
    /**
     * Guards the server read-status query, which should run once per presenter.
     */
    private boolean isFirstGetMsgList = true;

    /**
     * Recalled records are cleared on the first load only, so a recall made in this window stays.
     */
    private boolean isRecallMsgRemoved = false;

    /**
     * Time of the last message that got a visible time header, on the 16-digit scale from
     * UCSTextUtils; -1 means no header yet, so the next message always gets one.
     */
    private long mLastTime = -1;

    public SecretChatWindowPresenter(LifecycleOwner lifecycleOwner, SecretChatWindowContract.SecretChatWindowView view) {
        super(lifecycleOwner, view);
    }

    /**
     * Takes the id first and the type second. Must be called before getMsgList or any send, or
     * those calls target session 0.
     */
    public void initData(int mSessionId,int mSessionType) {
        this.mSessionId = mSessionId;
        this.mSessionType = mSessionType;
    }


    /**
     * 检查时间
     *
     * @param message
     */
    private ChatMessage checkTime(ChatMessage message) {
        // Type -110 yields null here, and getMsgList skips null results, so such records never
        // reach the list.
        if (message == null || message.getMessageType() == -110) {
            return null;
        }
        long time = UCSTextUtils.timeTo16LengthTime(message.getTime());
        // The threshold is 2 * 60 * 1000 * 1000 = 120,000,000 on the 16-digit scale. Example:
        // anchor 1,000,000,000; a message at 1,100,000,000 differs by 100,000,000, gets showTime 0
        // and the anchor stays; one at 1,130,000,000 differs by 130,000,000, shows its time and
        // becomes the new anchor. The gap is measured from the last header, not from the previous
        // message.
        if (mLastTime < 0 || Math.abs(time - mLastTime) > 2 * 60L * 1000 * 1000) {
            mLastTime = time;
            message.setShowTime(mLastTime);
        } else {
            message.setShowTime(0);
        }
        return message;
    }


    /**
     * 获取消息记录
     */
    public void getMsgList() {
        // Reset so time headers are recomputed from the first stored message on every reload, such
        // as the one after delMsgMap.
        mLastTime = -1;
        if (!isRecallMsgRemoved){
            isRecallMsgRemoved = true;
            // 删除所有撤回消息记录
            UCSSecretChat.getSecretMessageDao().removeAllRecallMsg();
        }
        // Raw entities go to notifyRead before conversion, so receipts do not depend on which
        // records checkTime drops.
        List<SecretMessageEntity> storedMessages = UCSSecretChat.getSecretMessageDao().getMessageList(mSessionId);
        // 通知服务器已读
        notifyRead(storedMessages);

        List<ChatMessage> chatMessageList = new ArrayList<>();
        // Ids of the user's own messages, which are the ones sent to the read-status query below.
        ArrayList<String> msgIds = new ArrayList<>();
        for (int i = 0; i < storedMessages.size(); i++) {
            ChatMessage message = checkTime(SecretMsgEntityHelper.secretMsgEntity2ChatMessage(storedMessages.get(i)));
            // checkTime gives null for a message that is not shown.
            if (message == null) {
                continue;
            }
            chatMessageList.add(message);
            if (message.isFromMe()) {
                msgIds.add(message.getMsgId());
            }
        }
        // The flag is cleared only when a query is actually made, so a first load with no own
        // messages leaves the query to a later load.
        if (msgIds.size() > 0 && isFirstGetMsgList){
            isFirstGetMsgList = false;
            // The query is asynchronous: the view first gets the list at the end of this method,
            // and this callback then updates the same ChatMessage objects and hands the list over
            // again together with the server's valid time.
            UCSSecretChat.bARMsgQuery(mLifecycleOwner, mSessionId, mSessionType, msgIds, new IResultReceiver<BARMsgQueryResponseBean>() {
                @Override
                public void complete(BARMsgQueryResponseBean bean) {
                    if (bean.isSuccess()){
                        UCSBARMsgQueryResult result = bean.getResult();
                        // Result msgIds and status are read as parallel lists, entry i of one
                        // pairing with entry i of the other. Each id is matched against every
                        // loaded message, and the read flag is also written to the DAO so later
                        // loads start from it.
                        for (int i = 0; i < result.getMsgIds().size(); i++) {
                            for (int j = 0; j < chatMessageList.size(); j++) {
                                if (chatMessageList.get(j).getMsgId().equals(result.getMsgIds().get(i))){
                                    chatMessageList.get(j).setRead(result.getStatus().get(i) == UCSBARMsgReadStatus.HasRead);
                                    UCSSecretChat.getSecretMessageDao().updateIsRead(result.getMsgIds().get(i), result.getStatus().get(i) == UCSBARMsgReadStatus.HasRead);
                                }
                            }
                        }
                        if (mView != null){
                            mView.setValidTime(result.getValidTime());
                            mView.setMsgList(chatMessageList);
                        }
                    }
                }

                @Override
                public void onException(Throwable t) {
                    // On failure the list already shown keeps its stored read flags;
                    // isFirstGetMsgList is already false, so this presenter does not run the query
                    // again.
                    t.printStackTrace();
                }
            });
        }
        if (mView != null){
            mView.setMsgList(chatMessageList);
        }
    }


    /**
     * 重新发送消息
     */
    public void resendMessage(String msgId){
        // Empty or null ids do nothing, and so does an id with no stored record.
        if (TextUtils.isEmpty(msgId)){
            return;
        }
        SecretMessageEntity msg = UCSSecretChat.getSecretMessageDao().getMsgById(msgId);
        if (msg != null){
            boolean resent = true;
            // Type 1 is stored as rich-text JSON, 2 as offline audio and 3 as offline video; any
            // other type is not resent and its record stays.
            if (msg.getMessageType() == 1) {
                UCSMessageRichText message = new Gson().fromJson(msg.getContent(), UCSMessageRichText.class);
                boolean hasImage = false;
                // Only the first image item is resent, as a new image message from its local path,
                // and the rest of that rich text is not sent. resent mirrors the file check in
                // sendImageMsg, which drops a missing file without sending.
                for (int j = 0; j < message.getRichMessages().size(); j++) {
                    if (message.getRichMessages().get(j).getValueType() == 1) {
                        hasImage = true;
                        String image = message.getRichMessages().get(j).getImage().getImageUri();
                        resent = new File(image).exists();
                        sendImageMsg(image, false);
                        break;
                    }
                }
                // Rich text with no image item is sent again as the same parsed content object.
                if (!hasImage) {
                    sendMsg(message);
                }
            }else if (msg.getMessageType() == 2){
                UCSMessageAudioOffline message = new Gson().fromJson(msg.getContent(), UCSMessageAudioOffline.class);
                sendMsg(message);
            }else if (msg.getMessageType() == 3){
                UCSMessageVideoOffline message = new Gson().fromJson(msg.getContent(), UCSMessageVideoOffline.class);
                sendMsg(message);
            }else {
                resent = false;
            }
            // The old record is deleted once the resend went out, so the new send becomes the
            // only copy; a message that could not be resent keeps its record.
            if (resent) {
                UCSSecretChat.getSecretMessageDao().delMsgById(msgId);
                if (mView != null){
                    mView.removeMsg(msgId);
                }
            }
        }
    }

    /**
     * 删除消息
     * @param messageSet
     */
    public void delMsgMap(Set<ChatMessage> messageSet){
        // Deletes each selected message from the DAO, skipping ones without an id, leaves
        // multi-select mode, then reloads the whole list through getMsgList instead of removing
        // items from the view one by one.
        Iterator<ChatMessage> it = messageSet.iterator();
        while (it.hasNext()) {
            ChatMessage m = it.next();
            if (!TextUtils.isEmpty(m.getMsgId())) {
                UCSSecretChat.getSecretMessageDao().delMsgById(m.getMsgId());
            }
        }
        if (mView != null){
            mView.cancelMultiSelectState();
        }
        getMsgList();
    }


    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(UCSMessageContent msg) {
        // Uses this window's session id and type; the final 0 is passed as is, the same value
        // sendImageMsg passes.
        UCSSecretChat.sendMessage(mSessionId, mSessionType, msg, 0);
    }

    /**
     * 撤回消息
     *
     * @param msgId
     */
    public void recallMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)){
            return;
        }
        UCSSecretChat.recallBARMessage(mLifecycleOwner, mSessionId, mSessionType, msgId, new IResultReceiver<RecallBARMessageResponseBean>() {
            @Override
            public void complete(RecallBARMessageResponseBean bean) {
                // Local state changes only after a successful reply: the stored type becomes 201
                // and the view is told to show the message as recalled.
                if (bean.isSuccess()){
                    UCSSecretChat.getSecretMessageDao().updateMsgType(msgId, 201);
                    if (mView != null){
                        mView.recallMsg(msgId);
                    }
                }else{
                    // Exceptions are logged and show the same toast.
                    SDToastUtils.showShortToast(R.string.recall_fail);
                }
            }

            @Override
            public void onException(Throwable e) {
                e.printStackTrace();
                SDToastUtils.showShortToast(R.string.recall_fail);
            }
        });
    }



    public void downAudio(ChatMessage message) {
        int messageType = message.getMessageType();
        // Only type 2 (offline audio) is handled, and a download is queued only when the local
        // file is missing or cannot be resolved.
        if (messageType != 2) {
            return;
        }
        UCSMessageAudioOffline audio = message.getChatAudio();
        File file = ChatFileUtil.getChatFile(message);
        if (file == null || !file.exists()) {
            UCSChatDownloadable downloadable = new UCSChatDownloadable();
            downloadable.setFileSize(audio.getAudioSize()); //设置文件大小
            // When getChatFile returns null, the message id is used as the file name.
            downloadable.setCompleteFileName(file == null ? message.getMsgId() : file.getName()); //设置完整的文件名
            // requireNonNull throws NullPointerException if the audio directory cannot be
            // resolved, before any task is queued.
            downloadable.setLocalPath(Objects.requireNonNull(FileHelper.getAudioFilePath()).getPath());     //设置本地路径
            downloadable.setRemoteUrl(audio.getAudioUri());               //设置远程下载地址
            UCSChat.getUCSAudioDownloadManager().putDownloadTask(downloadable);
            // The caller's ChatMessage then holds the same download object that was queued.
            message.setUCSDownloadable(downloadable);
        }
    }

    @Override
    public void sendAudioMsg(String audioUrl, long audioLength, long audioSize) {
        UCSMessageAudioOffline message = new UCSMessageAudioOffline();
        // Length and size arrive as long but the message stores int, so both are narrowed by cast.
        message.setTime((int) audioLength);
        message.setAudioSize((int) audioSize);
        message.setAudioUri(audioUrl);
        sendMsg(message);
    }

    @Override
    public void sendImageMsg(List<String> images, boolean original) {
        // Each path becomes its own image message, and the same original flag applies to all of
        // them.
        if (SDEmptyUtils.isEmpty(images)){
            return;
        }
        for (String localPath : images) {
            sendImageMsg(localPath, original);
        }
    }

    @Override
    public void sendImageMsg(String image, boolean original) {
        File file = new File(image);
        // A path with no file on disk is dropped without any notice to the user.
        if (!file.exists()) {
            return;
        }
        UCSSecretChat.sendImageMessage(mSessionId, mSessionType, image,original, 0);
    }


    @Override
    public void sendVideoMsg(Intent data) {
        // Missing size or duration extras default to 0, and a missing path leaves the video URI
        // null.
        String path = data.getStringExtra("video_filepath");
        long totalSize = data.getLongExtra("video_length", 0);
        long time = data.getLongExtra("video_time", 0);
        UCSMessageVideoOffline message = new UCSMessageVideoOffline();
        message.setVideoUri(path);
        message.setVideoTime((int) time);
        message.setVideoSize((int) totalSize);
        sendMsg(message);
    }


    /**
     * 标记已读
     */
    private void notifyRead(List<SecretMessageEntity> messageList) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<Long> times = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            // A record is reported only if another user sent it, the current uid is set (neither 0
            // nor -1), its receipt status is still UN_READ and it is already marked read locally;
            // each one gets the current time as its read time. Example: of four read records, one
            // sent by the user and one with status SENDING, two are reported.
            if (messageList.get(i).getSenderId()  != UCSChat.getUid() && UCSChat.getUid() != 0 && UCSChat.getUid() != -1 && messageList.get(i).getNotifyReadStatus() == UCSNotifyReadStatus.UN_READ) {
                if (messageList.get(i).isRead()) {
                    ids.add(messageList.get(i).getMsgId());
                    times.add(System.currentTimeMillis());
                }
            }
        }
        // With nothing to report, no DAO write and no request is made.
        if (ids.size() == 0) {
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            // Marking SENDING before the request keeps a reload during the request from reporting
            // the same ids again, because the UN_READ check above then fails.
            UCSSecretChat.getSecretMessageDao().updateIsNotifyRead(ids.get(i), UCSNotifyReadStatus.SENDING);
        }
        UCSSecretChat.bARMsgReadRequest(null, mSessionId, mSessionType, ids, times, new IResultReceiver<BARMsgReadRequestResponseBean>() {
            @Override
            public void complete(BARMsgReadRequestResponseBean bean) {
                if (bean.isSuccess()) {
                    UCSBARMsgReadResult result = bean.getResult();
                    // Only ids the server lists become HAS_READ; any other id in the request stays
                    // SENDING.
                    if (!SDTextUtil.isEmptyList(result.getMsgIds())) {
                        for (int i = 0; i < result.getMsgIds().size(); i++) {
                            UCSSecretChat.getSecretMessageDao().updateIsNotifyRead(result.getMsgIds().get(i), UCSNotifyReadStatus.HAS_READ);
                        }
                    }
                } else {
                    // On an unsuccessful reply, as on an exception below, every id in the request
                    // goes into the unread cache with this session id and type, and its status
                    // stays SENDING.
                    for (int i = 0; i < ids.size(); i++) {
                        UCSSecretChat.getUnreadCacheDao().insertUnreadCache(ids.get(i), mSessionId, mSessionType);
                    }
                }
            }

            @Override
            public void onException(Throwable t) {
                t.printStackTrace();
                for (int i = 0; i < ids.size(); i++) {
                    UCSSecretChat.getUnreadCacheDao().insertUnreadCache(ids.get(i), mSessionId, mSessionType);
                }
            }
        });
    }

}
