/*
 * Runs one chat session's message flow on top of the UCSMessage SDK: it sends, forwards, deletes,
 * recalls and pages messages, and passes the results to an IChatView. initData must run first. It
 * stores the session id and type, and initListener then registers message, account and user
 * observers under that id, which onDestroy removes with the same keys. Incoming messages are
 * converted to ChatMessage, added to mCacheMsgList and, when sensitive checking is on, may be
 * followed by a local tip row. Batch forwards and deletes collect one result per id in a map and
 * notify the view once, after every id has answered.
 */
package com.welrozo.im.module.chat.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.simba.base.eventbus.SDEventManager;
import com.simba.base.utils.FilterTextUtils;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.observer.IUserInfoChnageObserver;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dao.IChatView;
import com.welrozo.im.module.session.ClearBadgeEvent;
import com.welrozo.im.module.session.DeleteMsgEvent;
import com.welrozo.im.observer.IAccountObserver;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageAudioOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecordResult;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.utils.CustomVersionUtil;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.msg.message.bean.response.DeleteMessageByIdResponse;
import com.welrozo.msg.message.bean.response.GetMessageItemResponse;
import com.welrozo.msg.message.bean.response.MessageRecordResponse;
import com.welrozo.msg.message.bean.response.RecallMessageResponse;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.bean.response.UpdateExtendDataResponse;
import com.welrozo.msg.message.observer.IMessageObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Generic over the view type so a subclass can require a richer IChatView. mSessionId,
 * mSessionType, mView, mLifecycleOwner, mCacheMsgList and RECORD_COUNT are inherited from the base
 * presenter.
 */
public class ChatPresenter<T  extends IChatView> extends BaseChatPresenter<T> {

    /**
     * Stays null unless sensitive checking was enabled when initData ran. checkSensitive treats
     * null as no filtering, so every message passes through unchanged.
     */
    private FilterTextUtils filterTextUtils;

    public ChatPresenter(LifecycleOwner owner, T view) {
        super(owner, view);
        
    }

    /**
     * setSessionInfo has to come before initListener, because every observer is registered under
     * mSessionId.
     */
    public void initData(int sessionId, int sessionType) {
        setSessionInfo(sessionId, sessionType);
        initListener();
        
        // Asks for this session's unread badge to be cleared as soon as the chat opens.
        SDEventManager.post(new ClearBadgeEvent(sessionId, sessionType));

        if (CustomVersionUtil.isOpenCheckSensitive()) {
            // A fixed word list handed to FilterTextUtils. checkMessageContentSensitive matches
            // incoming rich-text items against it.
            String[] sensitiveWords = new String[]{"\u4efb\u52a1",
                    "\u73b0\u505a\u73b0\u7ed3", "\u62d6\u6b20", "\u517c\u804c", "\u5468\u8f6c",
                    "\u63d0\u6210", "\u5237\u5355", "\u7ed3\u7b97", "\u51bb\u7ed3",
                    "\u8fd4\u6b3e", "\u56de\u6b3e","\u53cd\u6b3e","\u7ed3\u7b97","\u8d44\u91d1",
                    "\u672c\u91d1", "\u4f63\u91d1", "\u63d0\u73b0", "\u5145\u503c",
                    "\u652f\u4ed8", "\u624b\u673a\u94f6\u884c", "\u4e91\u95ea\u4ed8", "\u94f6\u8054",
                    "\u7f51\u94f6", "\u5fae\u4fe1", "\u5fae\u4fe1\u94b1\u5305", "\u5fae\u4fe1\u96f6\u94b1",
                    "\u5fae\u4fe1\u4f59\u989d", "\u652f\u4ed8\u5b9d", "\u4fe1\u7528\u5361", "\u94f6\u884c\u5361",
                    "\u5f00\u6237\u884c", "\u94f6\u884c\u5361\u53f7", "\u6d41\u52a8\u8d44\u91d1", "\u767d\u6761",
                    "\u91d1\u5e93", "\u82b1\u5457",  "\u8f6c\u8d26",  "\u73b0\u91d1"
            };
            filterTextUtils = new FilterTextUtils(sensitiveWords);
        }
    }

    protected void initListener() {
        // Incoming batches go to filterSessionId. Status updates for messages sent from this
        // device are added to the cache and to the view one at a time.
        UCSMessage.getMessageObservable().registerMessageObserver(mSessionId, new IMessageObserver() {
            @Override
            public void receiveMessages(List<UCSMessageItem> messages) {
                filterSessionId(messages);
            }

            @Override
            public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response) {
                // A response without a message item has nothing to show, so it is dropped before
                // any conversion.
                if(response.getResult()==null||response.getResult().getMessageItem()==null){
                    return;
                }
                // checkTime comes from the base presenter. When it returns null, the message is
                // neither cached nor shown.
                ChatMessage chatMessage = checkTime(new ChatMessage(response.getResult().getMessageItem()));
                if (chatMessage == null) {
                    return;
                }
                if (mCacheMsgList != null) {
                    mCacheMsgList.add(chatMessage);
                }
                if (mView != null) {
                    mView.addSendNewMsg(chatMessage);
                }
            }

        });


        // Registered under the session id as a string. Whenever a login succeeds, the record is
        // reloaded through getMessageRecordNew.
        UCSChat.getUCSChatObserver().registerAccountObserver(String.valueOf(mSessionId), new IAccountObserver() {
            @Override
            public void loginState(boolean isLogined) {
                if(isLogined) {
                    getMessageRecordNew();

                }
            }


            @Override
            public void loginProgress(int state) {
            }

            @Override
            public void loginInfoChange() {

            }

            @Override
            public void userInfoChange() {

            }
        });

        // The callback is empty. The registration exists under the same string key that onDestroy
        // removes.
        UCSAccount.getUserChangeObservable().registerObserver(String.valueOf(mSessionId), new IUserInfoChnageObserver() {
            @Override
            public void onUserInfoChange(int changeType, ArrayList<Integer> userIds) {

            }
        });


    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Each unregister uses the key its observer was registered under. This stops SDK callbacks
        // from reaching a presenter whose lifecycle has ended.
        UCSMessage.getMessageObservable().unRegisterMessageObserver(mSessionId);
        UCSMessage.getSendMessageObservable().unRegisterMessageObserver(mSessionId);
        UCSChat.getUCSChatObserver().unregisterAccountObserver(String.valueOf(mSessionId));
        UCSAccount.getUserChangeObservable().unRegisterObserver(String.valueOf(mSessionId));
    }

    public void sendTextMsg(String content) {
        UCSMessage.sendTextMessage(mSessionId, mSessionType, content, 0, 0);
    }

    public void sendRichTextMsg(UCSMessageRichText item) {
        if (item == null) {
            return;
        }
        UCSMessage.sendMessage(mSessionId, mSessionType,item,0, 0);
    }


    /**
     * Each path becomes its own image message, sent in list order. A null or empty list sends
     * nothing.
     */
    public void sendImageMsg(List<String> uriList, boolean original) {
        if (SDEmptyUtils.isEmpty(uriList)) {
            return;
        }

        for (String uri : uriList) {
            sendImageMsg(uri,original);
        }
    }

    public void sendImageMsg(String uri,boolean original) {
        // Only the local file's existence is checked. A missing file is skipped silently, with no
        // callback to the view.
        File file = new File(uri);
        if(!file.exists()){
            return;
        }
        doSendImageMsg(uri,original);
    }

    void doSendImageMsg(String imageUri,boolean original) {
        UCSMessage.sendImageMessage(mSessionId, mSessionType, imageUri, original, 0, 0);
    }

    /**
     * Forwards each id as a separate request and reports the combined outcome through
     * doCompleteForward. The results map is shared by all the callbacks.
     */
    public void forwardMessageOneByOne(ArrayList<String> msgIds, String message) {

        if (SDEmptyUtils.isEmpty(msgIds)) {
            return;
        }

        Map<String, Boolean> resultMap = new ArrayMap<>();
        int size = msgIds.size()-1;
        int index = 0;
        for (String msgId : msgIds) {
            // The text goes only with the last forward. With three ids, size is 2, so indexes 0
            // and 1 pass null and index 2 passes the message.
            UCSMessage.forwardMessage(mLifecycleOwner, mSessionId, mSessionType, msgId, index==size?message:null, 0, 0, new IResultReceiver<SendMessageResponse>() {
                @Override
                public void complete(SendMessageResponse result) {
                    // Success and exception both end in doCompleteForward. Failed ids are still
                    // counted, so the view hears back once every forward has answered.
                    doCompleteForward(msgIds, resultMap, msgId, result.isSuccess());
                }

                @Override
                public void onException(Throwable error) {
                    doCompleteForward(msgIds, resultMap, msgId, false);
                }
            });
            index++;
        }
    }

    /**
     * Forwards offline files one by one, keying results by file id. The completion check compares
     * against msgIds.size(), so msgIds needs one entry per file before the view is ever notified.
     */
    public void forwardFileOneByOne(ArrayList<String> msgIds, ArrayList<UCSMessageOfflineFile> files) {

        if (SDEmptyUtils.isEmpty(files)) {
            return;
        }

        Map<String, Boolean> resultMap = new ArrayMap<>();
        for (UCSMessageOfflineFile file : files) {
            UCSMessage.forwardMessage(mLifecycleOwner, mSessionId, mSessionType, file,0, 0, new IResultReceiver<SendMessageResponse>() {
                @Override
                public void complete(SendMessageResponse result) {
                    doCompleteForward(msgIds, resultMap, file.getFileId(), result.isSuccess());
                }

                @Override
                public void onException(Throwable error) {
                    doCompleteForward(msgIds, resultMap, file.getFileId(), false);
                }
            });
        }

    }

    /**
     * Records one answer and, once the map holds as many entries as msgIds, reports an overall
     * result. If no view is attached, the answer is not even recorded.
     */
    private void doCompleteForward(ArrayList<String> msgIds, Map<String, Boolean> resultMap, String id, boolean isSuccess) {
        if (mView == null) {
            return;
        }
        resultMap.put(id, isSuccess);
        // For example, with three ids the first two answers only fill the map. The third answer
        // triggers the scan below.
        if (resultMap.size() == msgIds.size()) {
            for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
                // A single false entry makes the whole forward report false. The view still gets
                // the full map, so it can tell which ids failed.
                if (!entry.getValue()) {
                    if (mView != null) {
                        mView.doCompleteForward(false, resultMap);
                    }
                    return;
                }
            }

            if (mView != null) {
                mView.doCompleteForward(true, resultMap);
            }
        }
    }

    /**
     * A merged forward is one request, so the view is told directly and gets a null map instead of
     * per-id results.
     */
    public void forwardMessageCombine(ArrayList<String> msgIds, String message) {
        UCSMessage.forwardMessageMerge(mLifecycleOwner, mSessionId, mSessionType, msgIds,message, 0, 0, new IResultReceiver<SendMessageResponse>() {
            @Override
            public void complete(SendMessageResponse result) {
                if (mView != null) {
                    mView.doCompleteForward(result.isSuccess(), null);
                }
            }

            @Override
            public void onException(Throwable error) {
                if (mView != null) {
                    mView.doCompleteForward(false, null);
                }
            }
        });
    }


    public void sendLocationMsg(Intent data) {
        if (data == null) {
            return;
        }
        // Missing extras default to 0, so a result with no coordinates sends a location at 0,0
        // with whatever title and address are present.
        double lat = data.getDoubleExtra("lat", 0);
        double lng = data.getDoubleExtra("lng", 0);

        String addressname = data.getStringExtra("addressname");
        String title = data.getStringExtra("title");

        UCSMessageLocation messageLocation = new UCSMessageLocation();
        messageLocation.setTitle(title);
        messageLocation.setAddress(addressname);
        // The coordinates are narrowed from double to float for the SDK bean, which drops
        // precision.
        messageLocation.setLatitude((float) lat);
        messageLocation.setLongitude((float) lng);
        sendMessage(messageLocation);
    }

    /**
     * Expects a string array extra named "filepaths". A missing intent, bundle or key, or an empty
     * array, sends nothing.
     */
    public void sendFileMsg(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (!bundle.containsKey("filepaths")) {
            return;
        }

        String[] filepaths = bundle.getStringArray("filepaths");
        if (SDEmptyUtils.isEmpty(filepaths)) {
            return;
        }
        sendFileMsg(filepaths);
    }

    /**
     * Sends one file message per path, naming each file by SDFileUtils.getFileName of its path.
     */
    public void sendFileMsg(String[] filepaths) {
        if (SDEmptyUtils.isEmpty(filepaths)) {
            return;
        }
        for (String filePath : filepaths) {
            String fileName = SDFileUtils.getFileName(filePath);
            UCSMessage.sendFileMessage(mSessionId, mSessionType, filePath, fileName, 0, 0);
        }
    }

    /**
     * Same as the array overload, but each path goes through the two-argument sendFileMsg.
     */
    public void sendFileMsg(List<String> filepaths) {
        if (SDEmptyUtils.isEmpty(filepaths)) {
            return;
        }
        for (String filePath : filepaths) {
            String fileName = SDFileUtils.getFileName(filePath);
            sendFileMsg(filePath, fileName);

        }
    }

    public void sendFileMsg(String filePath, String filename) {
        UCSMessage.sendFileMessage(mSessionId, mSessionType, filePath, filename, 0, 0);
    }

    /**
     * Reads the path, duration and size extras. A missing duration or size defaults to 0.
     */
    public void sendVideoMsg(Intent data) {
        String videoPath = data.getStringExtra("video_filepath");
        long videoduration = data.getLongExtra("video_time", 0);
        long videosize = data.getLongExtra("video_length", 0);
        sendVideoMsg(videoPath, videoduration, videosize);
    }

    public void sendVideoMsg(String videoPath, long videoduration, long videosize) {
        UCSMessageVideoOffline messageVideoOffline = new UCSMessageVideoOffline();
        messageVideoOffline.setVideoUri(videoPath);
        // Duration and size are cast from long to int. Values beyond the int range keep only their
        // low 32 bits.
        messageVideoOffline.setVideoTime((int) videoduration);
        messageVideoOffline.setVideoSize((int) videosize);
        sendMessage(messageVideoOffline);
    }

    /**
     * Shared send path for every content bean built here: location, video and audio.
     */
    public void sendMessage(UCSMessageContent content) {
        UCSMessage.sendMessage(mSessionId, mSessionType,content,0, 0);
    }

    public void sendAudioMsg(String audioPath, long duration, long size) {
        UCSMessageAudioOffline messageAudioOffline = new UCSMessageAudioOffline();
        // Like the video case, the long duration and size are narrowed to int.
        messageAudioOffline.setTime((int) duration);
        messageAudioOffline.setAudioSize((int) size);
        messageAudioOffline.setAudioUri(audioPath);
        sendMessage(messageAudioOffline);

    }

    /**
     * The extend data is serialized with JsonUtils before sending. Both callbacks are empty, so
     * the view is not refreshed from here whatever the outcome.
     */
    public void updateExtendData(String msgId, UCSExtendData data) {
        if(data==null){
            return;
        }
        UCSMessage.updateExtendData(mLifecycleOwner, msgId, JsonUtils.toJsonDefault(data), new IResultReceiver<UpdateExtendDataResponse>() {
            @Override
            public void complete(UpdateExtendDataResponse result) {

            }

            @Override
            public void onException(Throwable error) {

            }
        });

    }








    /**
     * Follows the same pattern as doCompleteForward, counting against the set after delMsgMap has
     * removed rows without an id. Any false entry reports overall failure.
     */
    private void doCompleteDelAll(Set<ChatMessage> messages, Map<String, Boolean> resultMap, String id, boolean success) {
        if (mView == null) {
            return;
        }
        resultMap.put(id, success);
        if (resultMap.size() == messages.size()) {
            for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
                if (!entry.getValue()) {
                    if (mView != null) {
                        mView.doCompleteDelAll(false, resultMap);
                    }
                    return;
                }
            }

            if (mView != null) {
                mView.doCompleteDelAll(true, resultMap);
            }
        }
    }


    /**
     * Sends one delete request per message id. Each answer feeds doCompleteDelAll, and the
     * session's last message is republished once all have answered. The caller's set is changed in
     * place, because rows without an id are removed from it.
     */
    public void delMsgMap(Set<ChatMessage> messages) {

        Map<String, Boolean> resultMap = new ArrayMap<>();
        // A one-element array lets the anonymous callbacks share and increment one counter.
        int[] answerCount =  new int[]{0};
        // Rows without an id, such as the local sensitive tip, get no request, so they are not
        // counted among the answers awaited.
        for (Iterator<ChatMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
            if (TextUtils.isEmpty(iterator.next().getMsgId())) {
                iterator.remove();
            }
        }
        for (ChatMessage chatMessage : messages) {
            if (TextUtils.isEmpty(chatMessage.getMsgId())) {
                continue;
            }

            UCSMessage.deleteMessageById(mLifecycleOwner, chatMessage.getMsgId(), new IResultReceiver<DeleteMessageByIdResponse>() {
                @Override
                public void complete(DeleteMessageByIdResponse result) {
                    // Both success and exception count as an answer, so a failed delete cannot
                    // leave the count short.
                    answerCount[0] += 1;
                    doCompleteDelAll(messages, resultMap, chatMessage.getMsgId(), result.isSuccess());
                    // For example, deleting three messages gives answers 1, 2 and 3. Only the
                    // third calls postLastMessage, and it does so once.
                    if(answerCount[0] ==messages.size()){
                        postLastMessage(mSessionId,mSessionType);
                    }
                }

                @Override
                public void onException(Throwable error) {
                    answerCount[0] += 1;
                    doCompleteDelAll(messages, resultMap, chatMessage.getMsgId(), false);
                    if(answerCount[0] ==messages.size()){
                        postLastMessage(mSessionId,mSessionType);
                    }
                }
            });
        }
    }

    /**
     * Fetches the session's newest remaining message and posts it as a DeleteMsgEvent. A failed
     * fetch, a null result or an exception posts nothing.
     */
    private void postLastMessage(int sessionId,int sessionType){
        // A session id or type of zero or below skips the fetch entirely.
        if(sessionId>0&&sessionType>0) {
            UCSMessage.getLastMessageBySession(mLifecycleOwner, sessionId, sessionType, new IResultReceiver<GetMessageItemResponse>() {
                @Override
                public void complete(GetMessageItemResponse result) {
                    if(result.isSuccess()&&result.getResult()!=null){
                        SDEventManager.post(new DeleteMsgEvent(result.getResult()));
                    }
                }

                @Override
                public void onException(Throwable error) {

                }
            });
        }

    }

    /**
     * An empty id is ignored. Otherwise the SDK resends by id, and the outcome comes back through
     * the status observer.
     */
    public void resendMessage(String msgId) {
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        UCSMessage.resendMessage(msgId,0,0);
    }

    /**
     * The view refresh uses the id from the response, while saveRecallMessage uses the id passed
     * in here. An empty id sends no request.
     */
    public void recallMessage(String msgId,String recallMessageText) {

        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        UCSMessage.recallMessage(mLifecycleOwner, msgId, new IResultReceiver<RecallMessageResponse>() {
            @Override
            public void complete(RecallMessageResponse result) {

                // The recalled state and its text are shown and saved only on success and only
                // while a view is attached. A failure shows the recall-failed toast.
                if (result.isSuccess()) {
                    if (mView != null) {
                        mView.refreshRecallMessage(result.getResult().getMsgId(),recallMessageText);
                        UCSMessage.saveRecallMessage(msgId,recallMessageText);
                    }
                } else {
                    SDToastUtils.showShortToast(R.string.recall_fail);
                }
            }

            @Override
            public void onException(Throwable error) {
                SDToastUtils.showShortToast(R.string.recall_fail);
            }
        });

    }

    /**
     * The cache is replaced with an empty list before the fast load, so the load starts from
     * nothing. Messages cached earlier are discarded.
     */
    public void getMessageRecordFast() {
        mCacheMsgList = new ArrayList<>();
        UCSMessage.getMessageRecordFast(mLifecycleOwner, mSessionId, mSessionType, RECORD_COUNT,false,getMessageRecordIResultReceiver(1));

    }






    /**
     * Converts an incoming batch, adds sensitive-word tips where needed, then caches it and shows
     * it. With no view attached, the batch is dropped before conversion and is not cached.
     */
    private void filterSessionId(List<UCSMessageItem> messages) {
        if (mView == null) {
            return;
        }

        if (SDEmptyUtils.isEmpty(messages)) {
            return;
        }

        List<ChatMessage> ucs2ChatMsgs = ucs2ChatMsg(messages, false);

        if (SDEmptyUtils.isEmpty(ucs2ChatMsgs)) {
            return;
        }

        // allChatItems may hold tip rows. Only the converted messages go into mCacheMsgList, so
        // the cache never holds tips.
        List<ChatMessage> allChatItems = checkSensitive(ucs2ChatMsgs);

        if (mCacheMsgList != null) {
            mCacheMsgList.addAll(ucs2ChatMsgs);
        }
        if (mView != null) {
            mView.addReceiveNewMsg(allChatItems);
        }
    }

    /**
     * Adds at most one tip row per session, placed right after the first incoming message that
     * matches the filter. The session flag is then saved, so later batches skip checking.
     */
    private List<ChatMessage> checkSensitive(List<ChatMessage> chatItems) {
        if(filterTextUtils==null){
            return chatItems;
        }
        // The flag is per session and kept by the chat shared-preference manager. Once it is set,
        // this session never gets another tip.
        boolean isSensitive = UCSChat.getUCSChatSharePrefManager().isCurrentUserChatSessionSensitive(UCSChatApplication.getContext(), mSessionId);

        if (isSensitive) {
            return chatItems;
        }

        List<ChatMessage> allChatItems = new ArrayList<>();
        for (ChatMessage chatItem : chatItems) {
            allChatItems.add(chatItem);
            // For example, a batch [a, b, c] where b and c both match becomes [a, b, tip, c].
            // After b, isSensitive is true, so c is not checked.
            if (!isSensitive && checkMessageContentSensitive(chatItem)) {
                allChatItems.add(getSensitiveTipsChatItem());
                UCSChat.getUCSChatSharePrefManager().setCurrentUserChatSessionSensitive(UCSChatApplication.getContext(),mSessionId);
                isSensitive = true;
            }
        }
        return allChatItems;
    }

    /**
     * Only incoming rich-text messages are checked. Messages from me, and messages without rich
     * text, never count as sensitive.
     */
    private boolean checkMessageContentSensitive(ChatMessage chatItem) {
        if (chatItem.isFromMe()) {
            return false;
        }

        UCSMessageRichText chatRichText = chatItem.getChatRichText();
        if (chatRichText == null) {
            return false;
        }

        UCSRichTextItem onlyUCSRichTextItem = chatItem.getChatRichText().getOnlyUCSRichTextItem();

        // A message whose single rich-text item has no text is treated as not sensitive, so the
        // item scan below is skipped.
        if (onlyUCSRichTextItem != null && onlyUCSRichTextItem.getText() == null) {
            return false;
        }


        List<UCSRichTextItem> richTextItemList = chatItem.getChatRichText().getRichMessages();
        boolean isContains = false;
        for (UCSRichTextItem richTextItem : richTextItemList) {
            // The scan stops at the first item whose text contains a filter word. Items without
            // text are passed over.
            if (richTextItem.getText() != null&&filterTextUtils.isIncludeFilter(richTextItem.getText().getText())) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Builds a local system-layout row showing the sensitive tip. Its empty id means delMsgMap
     * removes it instead of sending a delete request.
     */
    private ChatMessage getSensitiveTipsChatItem() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgId("");
        chatMessage.setViewType(R.layout.chatting_item_sys);
        chatMessage.setSpanRickText(new SpannableStringBuilder(UCSChatApplication.getContext().getString(R.string.sensitive_tips)));
        chatMessage.setSendStatus(200);
        return chatMessage;
    }


    //------------------------------------滚动到第一条未读消息----------------------------------------------------------




    public void scrollToFirstUnRead(List<ChatMessage> messages,long unReadFirstMessageTimestamp,
                                    int scrollToPos) {

        // Finds the loaded row for the first unread message, or the row closest in time to it, and
        // scrolls there. If none is found, it loads the messages after that time. Both timestamps
        // are normalized with timeTo16LengthTime so they compare on the same scale.
        unReadFirstMessageTimestamp = UCSTextUtils.timeTo16LengthTime(unReadFirstMessageTimestamp);

        if (SDEmptyUtils.isEmpty(messages)) {
            return;
        }

        // Stays -1 unless an exact match or a closest neighbour is chosen.
        int index = -1;

        long olderTimestamp = -1;
        int olderIndex = -1;

        for (int i = 0, messagesSize = messages.size(); i < messagesSize; i++) {
            ChatMessage chatMessage = messages.get(i);

            long chatItemTime =  UCSTextUtils.timeTo16LengthTime(chatMessage.getTime());

            if (chatItemTime == unReadFirstMessageTimestamp) {
                index = i;
                break;
            }

            // Older rows only move the older neighbour forward. The loop assumes rows are ordered
            // from older to newer.
            if (chatItemTime < unReadFirstMessageTimestamp) {
                olderTimestamp = chatItemTime;
                olderIndex = i;
                continue;
            }

            // If the very first newer row has no older row before it, nothing is picked and the
            // method falls back to fetching.
            if(olderTimestamp<=-1){
                break;
            }

            // pick whichever neighbour is closer in time to the unread timestamp
            long olderDistance = Math.abs(unReadFirstMessageTimestamp - olderTimestamp);
            long newerDistance = Math.abs(chatItemTime - unReadFirstMessageTimestamp);

            // For example, with rows at 100, 200 and 300 and an unread time of 260, the older
            // distance is 60 and the newer is 40, so row 2 is picked. On a tie the newer row wins,
            // because the comparison is strict.
            boolean olderIsCloser = olderDistance < newerDistance;
            index = olderIsCloser ? olderIndex : i;
            break;

        }

        // A row was picked, so the view scrolls to it and refreshes using the caller's
        // scrollToPos.
        if (index > -1) {
            if (mView != null) {
                mView.scrollToPos(index);
                mView.refreshView(scrollToPos);
            }
            return;
        }



        // Reached when the list is empty or every row is older than the unread time. The records
        // after that time are requested, with the same flags getMessageRecordDown uses.
        UCSMessage.getMessageRecordAfter(mLifecycleOwner, mSessionId, mSessionType,unReadFirstMessageTimestamp,RECORD_COUNT,true,false, new IResultReceiver<MessageRecordResponse>() {
            @Override
            public void complete(MessageRecordResponse result) {
                if (result.isSuccess()&&result.getResult()!=null) {
                    // An empty conversion leaves the view untouched. Otherwise the rows go to
                    // refreshAdapter with 0 and the hasMore flag.
                    final List<ChatMessage> ucs2ChatMsgs = ucs2ChatMsg(result.getResult().getMessages(), false);
                    if (SDEmptyUtils.isEmpty(ucs2ChatMsgs)) {
                        return;
                    }
                    if (mView != null) {
                        mView.refreshAdapter(0, ucs2ChatMsgs,result.getResult().getHasMore());
                        mView.refreshView(scrollToPos);
                    }
                }
            }

            @Override
            public void onException(Throwable error) {

            }
        });


    }

    //------------------------------------未读消息-时间戳---------------------------------------------------------

    public void getMessageRecordDown(long time) {
        // Makes the same after-time query as the fallback in scrollToFirstUnRead, but converts
        // with true and does not refresh the view at a position. An exception is ignored.
        UCSMessage.getMessageRecordAfter(mLifecycleOwner, mSessionId, mSessionType,time,RECORD_COUNT,true,false, new IResultReceiver<MessageRecordResponse>() {
            @Override
            public void complete(MessageRecordResponse result) {
                if (result.isSuccess()&&result.getResult()!=null) {
                    final List<ChatMessage> ucs2ChatMsgs = ucs2ChatMsg(result.getResult().getMessages(), true);
                    if (SDEmptyUtils.isEmpty(ucs2ChatMsgs)) {
                        return;
                    }
                    if (mView != null) {
                        mView.refreshAdapter(0, ucs2ChatMsgs,result.getResult().getHasMore());
                    }
                }
            }

            @Override
            public void onException(Throwable error) {

            }
        });
    }


}
