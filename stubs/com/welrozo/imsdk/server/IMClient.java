// Stand-in for the native IM SDK's connection to the IM server: one logged-in user of IMServer,
// with its not yet sent messages. The static service classes (Message, Group, User, MyPage, Login)
// call the client that Runtime.initialize connected; a test's second user is another client.
package com.welrozo.imsdk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrozo.imsdk.handler.IEnterpriseSyncHandler;
import com.welrozo.imsdk.handler.IGroupSyncHandler;
import com.welrozo.imsdk.handler.INotifyHandler;
import com.welrozo.imsdk.handler.ISendMessageHandler;
import com.welrozo.imsdk.handler.IUserSyncHandler;
import com.welrozo.imsdk.service.callback.BARMsgQueryCallback;
import com.welrozo.imsdk.service.callback.BARMsgReadReqCallback;
import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.callback.MessageRecordCallback;
import com.welrozo.imsdk.service.callback.RecallBARMessageCallback;
import com.welrozo.imsdk.service.callback.RecallMessageCallback;
import com.welrozo.imsdk.service.callback.SearchMessageByTotalCallback;
import com.welrozo.imsdk.service.result.BARMsgQueryResult;
import com.welrozo.imsdk.service.result.BARMsgReadResult;
import com.welrozo.imsdk.service.result.BaseResult;
import com.welrozo.imsdk.service.result.ConfigResult;
import com.welrozo.imsdk.service.result.IndustryInfo;
import com.welrozo.imsdk.service.result.IndustryResult;
import com.welrozo.imsdk.service.result.VersionInfo;
import com.welrozo.imsdk.service.result.VersionInfoResult;
import com.welrozo.imsdk.service.result.GroupInfo;
import com.welrozo.imsdk.service.result.GroupInfoResultBlock;
import com.welrozo.imsdk.service.result.GroupMember;
import com.welrozo.imsdk.service.result.GroupMemberResultBlock;
import com.welrozo.imsdk.service.result.LoginResult;
import com.welrozo.imsdk.service.result.MessageRecordResult;
import com.welrozo.imsdk.service.result.PublicInfo;
import com.welrozo.imsdk.service.result.PublicInfoResultBlock;
import com.welrozo.imsdk.service.result.RecallBARMessageResult;
import com.welrozo.imsdk.service.result.RecallMessageResult;
import com.welrozo.imsdk.service.result.SearchMessageByTotalResult;
import com.welrozo.imsdk.service.result.SessionSearchResult;
import com.welrozo.imsdk.service.result.UserBindingInfo;
import com.welrozo.imsdk.service.result.UserBindingInfoResultBlock;
import com.welrozo.imsdk.service.result.UserInfo;
import com.welrozo.imsdk.types.BARMsgReadStatus;
import com.welrozo.imsdk.types.FileListType;
import com.welrozo.imsdk.types.FixStickInfo;
import com.welrozo.imsdk.types.ImageMessage;
import com.welrozo.imsdk.types.MessageAudioOffline;
import com.welrozo.imsdk.types.MessageContent;
import com.welrozo.imsdk.types.MessageCustom;
import com.welrozo.imsdk.types.MessageForwardMsgs;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageLink;
import com.welrozo.imsdk.types.MessageLocation;
import com.welrozo.imsdk.types.MessageOfflineFile;
import com.welrozo.imsdk.types.MessageRecall;
import com.welrozo.imsdk.types.MessageRichText;
import com.welrozo.imsdk.types.MessageType;
import com.welrozo.imsdk.types.MessageVideoOffline;
import com.welrozo.imsdk.types.RecentSessionInfo;
import com.welrozo.imsdk.types.Reminder;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.RecentSessionOption;
import com.welrozo.imsdk.types.RichTextItem;
import com.welrozo.imsdk.types.RichTextItemType;
import com.welrozo.imsdk.types.TextMessage;
import com.welrozo.imsdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IMClient {

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(MessageItem.class,
            (JsonDeserializer<MessageItem>) (json, type, context) -> {
                JsonObject object = json.getAsJsonObject().deepCopy();
                JsonElement content = object.remove("content");
                MessageItem item = new Gson().fromJson(object, MessageItem.class);
                if (content != null && item.getMessageType() != null) {
                    item.setContent(context.deserialize(content, contentClass(item.getMessageType())));
                }
                return item;
            }).create();

    private final IMServer mServer;
    private int mUid;
    private INotifyHandler mNotifyHandler;
    private IUserSyncHandler mUserSyncHandler;
    private IGroupSyncHandler mGroupSyncHandler;
    private IEnterpriseSyncHandler mEnterpriseSyncHandler;
    /** created here and not yet on the server */
    private final Map<String, MessageItem> mPending = new LinkedHashMap<>();

    IMClient(IMServer server) {
        mServer = server;
    }

    public IMServer getServer() {
        return mServer;
    }

    public int getUid() {
        return mUid;
    }

    public void setHandlers(INotifyHandler notifyHandler, IUserSyncHandler userSyncHandler, IGroupSyncHandler groupSyncHandler,
                            IEnterpriseSyncHandler enterpriseSyncHandler) {
        mNotifyHandler = notifyHandler;
        mUserSyncHandler = userSyncHandler;
        mGroupSyncHandler = groupSyncHandler;
        mEnterpriseSyncHandler = enterpriseSyncHandler;
    }

    static Class<? extends MessageContent> contentClass(MessageType type) {
        switch (type) {
            case MSG_TYPE_RICH_TEXT:
                return MessageRichText.class;
            case MSG_TYPE_AUDIO_OFFLINE:
                return MessageAudioOffline.class;
            case MSG_TYPE_VIDEO_OFFLINE:
                return MessageVideoOffline.class;
            case MSG_TYPE_LOCATION:
                return MessageLocation.class;
            case MSG_TYPE_OFFLINE_FILE:
                return MessageOfflineFile.class;
            case MSG_TYPE_LINK:
                return MessageLink.class;
            case MSG_TYPE_FORWARD_MSGS:
                return MessageForwardMsgs.class;
            case MSG_TYPE_RECALL:
                return MessageRecall.class;
            default:
                return MessageCustom.class;
        }
    }

    static MessageType typeOf(MessageContent content) {
        for (MessageType type : MessageType.values()) {
            if (contentClass(type) == content.getClass()) {
                return type;
            }
        }
        return MessageType.MSG_TYPE_CUSTOM;
    }

    static MessageItem copy(MessageItem item) {
        return GSON.fromJson(GSON.toJson(item), MessageItem.class);
    }

    static <T extends BaseResult> T code(T result, int code, String description) {
        result.setResultCode(code);
        result.setDescription(description);
        return result;
    }

    /**
     * Runs on the server's thread, as a reply from the network would arrive.
     */
    private void later(Runnable runnable) {
        mServer.mThread.execute(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // ================================ login and directory ================================

    public LoginResult login(String account, String password) {
        LoginResult result = new LoginResult();
        IMServer.UserRecord user = mServer.findAccount(account);
        if (user == null) {
            return code(result, IMServer.CODE_NO_ACCOUNT, "账号不存在");
        }
        if (!user.password.equals(password)) {
            return code(result, IMServer.CODE_WRONG_PASSWORD, "密码错误");
        }
        synchronized (mServer) {
            user.token = utils.createUUID();
            user.tokenExpired = false;
        }
        mUid = user.uid;
        mServer.online(this);
        result.setUid(user.uid);
        result.setToken(user.token);
        result.setUserInfo(getUserInfo(user.uid));
        return code(result, IMServer.CODE_OK, null);
    }

    /**
     * Logs in again with the token of the account's last login; a token replaced or expired since
     * is refused with 30406.
     */
    public LoginResult loginByToken(String account, String token) {
        LoginResult result = new LoginResult();
        IMServer.UserRecord user = mServer.findAccount(account);
        if (user == null) {
            return code(result, IMServer.CODE_NO_ACCOUNT, "账号不存在");
        }
        synchronized (mServer) {
            if (user.token == null || user.tokenExpired || !user.token.equals(token)) {
                return code(result, IMServer.CODE_TOKEN_EXPIRED, "登录已过期");
            }
        }
        mUid = user.uid;
        mServer.online(this);
        result.setUid(user.uid);
        result.setToken(user.token);
        result.setUserInfo(getUserInfo(user.uid));
        return code(result, IMServer.CODE_OK, null);
    }

    /**
     * The client is no longer online, and its calls are refused as before a login.
     */
    public BaseResult logout() {
        mServer.offline(this);
        mUid = 0;
        return code(new BaseResult(), IMServer.CODE_OK, null);
    }

    void sessionOptionUpdated(int sessionId, int sessionType, boolean top) {
        if (mNotifyHandler != null) {
            later(() -> mNotifyHandler.onRecentSessionUpdate(sessionId, sessionType,
                    top ? RecentSessionOption.SESSION_OPTION_TOP : RecentSessionOption.SESSION_OPTION_CANCEL_TOP));
        }
    }

    void allBadgeCleared() {
        if (mNotifyHandler != null) {
            later(() -> mNotifyHandler.onSessionClearAllBadge());
        }
    }

    /**
     * One of reminder, quit tells what changed.
     */
    void groupChanged(int groupId, Reminder reminder, boolean quit) {
        if (mGroupSyncHandler == null) {
            return;
        }
        later(() -> {
            if (reminder != null) {
                mGroupSyncHandler.onGroupReminderChange(groupId, reminder);
            } else if (quit) {
                mGroupSyncHandler.onQuitGroups(new ArrayList<>(Collections.singletonList(groupId)));
            }
        });
    }

    void enterprisesUpdated(ArrayList<Integer> enterIds) {
        if (mEnterpriseSyncHandler != null) {
            later(() -> mEnterpriseSyncHandler.onEnterpriseUpdate(enterIds));
        }
    }

    void userInfoUpdated(ArrayList<Integer> uids) {
        if (mUserSyncHandler != null) {
            later(() -> mUserSyncHandler.onUserInfoUpdate(uids));
        }
    }

    public UserInfo getUserInfo(int uid) {
        UserInfo info = new UserInfo();
        IMServer.UserRecord user;
        synchronized (mServer) {
            user = mServer.mUsers.get(uid);
        }
        if (user == null) {
            return code(info, IMServer.CODE_NOT_FOUND, "用户不存在");
        }
        info.setUid(user.uid);
        info.setUserNumber(user.userNumber);
        info.setNickName(user.nickName);
        info.setAvatar(user.avatar);
        info.setMobile(user.mobile);
        return code(info, IMServer.CODE_OK, null);
    }

    public UserBindingInfoResultBlock getUserBindingInfo(int uid) {
        UserInfo info = getUserInfo(uid);
        UserBindingInfoResultBlock block = new UserBindingInfoResultBlock();
        if (info.getResultCode() == IMServer.CODE_OK) {
            UserBindingInfo binding = new UserBindingInfo();
            binding.setMobile(info.getMobile());
            block.setResult(binding);
        }
        return code(block, info.getResultCode(), info.getDescription());
    }

    public PublicInfoResultBlock getPublicInfoBlock(int uid) {
        UserInfo info = getUserInfo(uid);
        PublicInfoResultBlock block = new PublicInfoResultBlock();
        if (info.getResultCode() == IMServer.CODE_OK) {
            PublicInfo publicInfo = new PublicInfo();
            publicInfo.setUid(info.getUid());
            publicInfo.setUserNumber(info.getUserNumber());
            publicInfo.setNickName(info.getNickName());
            publicInfo.setAvatar(info.getAvatar());
            block.setResult(publicInfo);
        }
        return code(block, info.getResultCode(), info.getDescription());
    }

    public GroupInfoResultBlock getGroupInfoBlock(int groupId) {
        GroupInfoResultBlock block = new GroupInfoResultBlock();
        synchronized (mServer) {
            IMServer.GroupRecord group = mServer.mGroups.get(groupId);
            if (group == null) {
                return code(block, IMServer.CODE_NOT_FOUND, "群不存在");
            }
            GroupInfo info = new GroupInfo();
            info.setGroupNumber(group.groupId);
            info.setName(group.name);
            info.setGroupType(group.type);
            info.setReminder(group.reminder);
            block.setGroupInfo(info);
        }
        return code(block, IMServer.CODE_OK, null);
    }

    public GroupMemberResultBlock getGroupMemberBlock(int groupId, int uid) {
        GroupMemberResultBlock block = new GroupMemberResultBlock();
        synchronized (mServer) {
            IMServer.GroupRecord group = mServer.mGroups.get(groupId);
            IMServer.UserRecord user = mServer.mUsers.get(uid);
            if (group == null || user == null || !group.members.containsKey(uid)) {
                return code(block, IMServer.CODE_NOT_FOUND, "成员不存在");
            }
            GroupMember member = new GroupMember();
            member.setUid(uid);
            member.setNickName(user.nickName);
            member.setMemberAlias(group.members.get(uid));
            member.setAvatar(user.avatar);
            block.setGroupMember(member);
        }
        return code(block, IMServer.CODE_OK, null);
    }

    public int gatherShareEvent(String sid, String url, int type, int sessionType, int sessionId, BaseResultCallback callback) {
        return mServer.openPlatform.reportEvent(this, "share " + sid + " " + url + " " + type + " " + sessionType + " " + sessionId, callback);
    }

    // ================================ configs ================================

    public ConfigResult getConfigs() {
        ConfigResult result = new ConfigResult();
        if (mUid == 0) {
            return code(result, IMServer.CODE_TOKEN_EXPIRED, "未登录");
        }
        synchronized (mServer) {
            result.setResult(new HashMap<>(mServer.mConfigs));
        }
        return code(result, IMServer.CODE_OK, null);
    }

    public VersionInfoResult getLatestVersion() {
        VersionInfoResult result = new VersionInfoResult();
        VersionInfo info = new VersionInfo();
        synchronized (mServer) {
            info.setVersionCode(mServer.mLatestVersionCode);
            info.setVersionName(mServer.mLatestVersionName);
        }
        result.setResult(info);
        return code(result, IMServer.CODE_OK, null);
    }

    public IndustryResult getIndustrys() {
        IndustryResult result = new IndustryResult();
        result.setResult(new ArrayList<>());
        synchronized (mServer) {
            for (int i = 0; i < mServer.mIndustries.size(); i++) {
                IndustryInfo info = new IndustryInfo();
                info.setId(i + 1);
                info.setName(mServer.mIndustries.get(i));
                result.getResult().add(info);
            }
        }
        return code(result, IMServer.CODE_OK, null);
    }

    // ================================ create and send ================================

    public MessageItem createMessage(int sessionId, int sessionType, MessageContent content) {
        if (content == null) {
            return null;
        }
        MessageItem item = new MessageItem();
        item.setMsgid(utils.createUUID());
        item.setSessionId(sessionId);
        item.setSessionType(sessionType);
        item.setSenderId(mUid);
        item.setSenderType(sessionType);
        item.setTimestamp(mServer.nextTimestamp());
        item.setMessageType(typeOf(content));
        item.setContent(content);
        item.setSendCode(2);
        return item;
    }

    public MessageItem createTextMessage(int sessionId, int sessionType, String text) {
        if (text == null) {
            return null;
        }
        TextMessage textMessage = new TextMessage();
        textMessage.setText(text);
        RichTextItem richTextItem = new RichTextItem();
        richTextItem.setValueType(RichTextItemType.RICH_ITEM_TYPE_TEXT);
        richTextItem.setText(textMessage);
        MessageRichText richText = new MessageRichText();
        richText.setRichMessages(new ArrayList<>(Collections.singletonList(richTextItem)));
        return createMessage(sessionId, sessionType, richText);
    }

    public MessageItem createImageMessage(int sessionId, int sessionType, String path, int width, int height) {
        if (path == null) {
            return null;
        }
        ImageMessage image = new ImageMessage();
        image.setImageUri(path);
        image.setImageWidth(width);
        image.setImageHeight(height);
        RichTextItem richTextItem = new RichTextItem();
        richTextItem.setValueType(RichTextItemType.RICH_ITEM_TYPE_IMAGE);
        richTextItem.setImage(image);
        MessageRichText richText = new MessageRichText();
        richText.setRichMessages(new ArrayList<>(Collections.singletonList(richTextItem)));
        return createMessage(sessionId, sessionType, richText);
    }

    public MessageItem createCustomMessage(int sessionId, int sessionType, int type, String buffer) {
        MessageCustom custom = new MessageCustom();
        custom.setType(type);
        custom.setBuffer(buffer);
        return createMessage(sessionId, sessionType, custom);
    }

    public synchronized boolean insertMessage(MessageItem item) {
        if (item == null || item.getMsgid() == null) {
            return false;
        }
        mPending.put(item.getMsgid(), item);
        return true;
    }

    /**
     * The server stores the message with its own timestamp, answers the handler and pushes it to
     * the session's other users. An expired token is refused with 30406.
     */
    public int sendMessage(MessageItem item, ISendMessageHandler handler, int flag) {
        int reqId = mServer.nextReqId();
        MessageItem sent = copy(item);
        later(() -> {
            IMServer.UserRecord user;
            synchronized (mServer) {
                user = mServer.mUsers.get(mUid);
            }
            if (user == null || user.token == null || user.tokenExpired) {
                synchronized (this) {
                    MessageItem pending = mPending.get(sent.getMsgid());
                    if (pending != null) {
                        pending.setSendCode(1);
                    }
                }
                if (handler != null) {
                    handler.onSendError(flag, sent.getMsgid(), IMServer.CODE_TOKEN_EXPIRED, "token expired");
                }
                return;
            }
            long timestamp = mServer.nextTimestamp();
            sent.setSenderId(mUid);
            sent.setTimestamp(timestamp);
            sent.setSendCode(200);
            IMServer.Stored stored = new IMServer.Stored();
            stored.item = sent;
            stored.flag = flag;
            synchronized (mServer) {
                IMServer.Stored old = mServer.find(sent.getMsgid());
                if (old != null) {
                    mServer.mMessages.remove(old);
                }
                mServer.mMessages.add(stored);
            }
            synchronized (this) {
                mPending.remove(sent.getMsgid());
            }
            if (handler != null) {
                handler.onSendSucceeded(flag, sent.getMsgid(), timestamp);
            }
            deliver(stored);
        });
        return reqId;
    }

    public int resendMessage(String msgId, ISendMessageHandler handler, int flag) {
        MessageItem item;
        synchronized (this) {
            item = mPending.get(msgId);
        }
        if (item == null) {
            IMServer.Stored stored = mServer.find(msgId);
            item = stored != null ? stored.item : null;
        }
        if (item == null) {
            int reqId = mServer.nextReqId();
            later(() -> {
                if (handler != null) {
                    handler.onSendError(flag, msgId, IMServer.CODE_NOT_FOUND, "message not found");
                }
            });
            return reqId;
        }
        return sendMessage(item, handler, flag);
    }

    private void deliver(IMServer.Stored stored) {
        MessageItem item = stored.item;
        for (int uid : mServer.audience(item)) {
            if (uid == item.getSenderId()) {
                continue;
            }
            for (IMClient client : mServer.clientsOf(uid)) {
                client.receive(stored);
            }
        }
    }

    private void receive(IMServer.Stored stored) {
        if (mNotifyHandler == null) {
            return;
        }
        MessageItem view = view(stored);
        ArrayList<MessageItem> list = new ArrayList<>(Collections.singletonList(view));
        if (stored.flag == 32) {
            mNotifyHandler.onBARMsgNotify(view.getSessionId(), view.getSessionType(), list, view.getTimestamp(), view.getTimestamp());
        } else {
            mNotifyHandler.onReceivedMessages(list);
            mNotifyHandler.onSessionListUpdate(recentSessions(), fixSticks());
        }
    }

    // ================================ local store ================================

    /**
     * The message as this user sees it.
     */
    private MessageItem view(IMServer.Stored stored) {
        MessageItem view = copy(stored.item);
        view.setSessionId(IMServer.sessionIdFor(stored.item, mUid));
        String extendData = mServer.extendData(mUid, view.getMsgid());
        if (extendData != null) {
            view.setExtendData(extendData);
        }
        return view;
    }

    /**
     * This user's messages of a session, oldest first: stored ones and the ones not yet sent.
     * sessionId 0 means every session of the type, sessionType 0 every type.
     */
    private List<MessageItem> sessionItems(int sessionId, int sessionType) {
        List<MessageItem> items = new ArrayList<>();
        synchronized (mServer) {
            for (IMServer.Stored stored : mServer.mMessages) {
                if (stored.flag == 32 || stored.deletedFor.contains(mUid) || !mServer.audience(stored.item).contains(mUid)) {
                    continue;
                }
                MessageItem view = view(stored);
                if ((sessionId == 0 || view.getSessionId() == sessionId) && (sessionType == 0 || view.getSessionType() == sessionType)) {
                    items.add(view);
                }
            }
        }
        synchronized (this) {
            for (MessageItem pending : mPending.values()) {
                if ((sessionId == 0 || pending.getSessionId() == sessionId) && (sessionType == 0 || pending.getSessionType() == sessionType)) {
                    items.add(copy(pending));
                }
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
        return items;
    }

    private ArrayList<RecentSessionInfo> recentSessions() {
        Map<String, RecentSessionInfo> sessions = new LinkedHashMap<>();
        for (MessageItem item : sessionItems(0, 0)) {
            String key = item.getSessionType() + "_" + item.getSessionId();
            RecentSessionInfo info = sessions.get(key);
            if (info == null) {
                info = new RecentSessionInfo();
                info.setSessionId(item.getSessionId());
                info.setSessionType(item.getSessionType());
                sessions.put(key, info);
            }
            info.setTimestamp(item.getTimestamp());
        }
        return new ArrayList<>(sessions.values());
    }

    private ArrayList<FixStickInfo> fixSticks() {
        ArrayList<FixStickInfo> fixList = new ArrayList<>();
        for (RecentSessionInfo info : recentSessions()) {
            if (mServer.isTop(mUid, info.getSessionId(), info.getSessionType())) {
                FixStickInfo fix = new FixStickInfo();
                fix.setSessionId(info.getSessionId());
                fix.setSessionType(info.getSessionType());
                fixList.add(fix);
            }
        }
        return fixList;
    }

    public synchronized MessageItem getMessageById(String msgId) {
        MessageItem pending = mPending.get(msgId);
        if (pending != null) {
            return copy(pending);
        }
        IMServer.Stored stored = mServer.find(msgId);
        if (stored == null || stored.deletedFor.contains(mUid) || !mServer.audience(stored.item).contains(mUid)) {
            return null;
        }
        return view(stored);
    }

    public MessageItem getMessageByTime(int sessionId, int sessionType, long timestamp) {
        for (MessageItem item : sessionItems(sessionId, sessionType)) {
            if (item.getTimestamp() == timestamp) {
                return item;
            }
        }
        return null;
    }

    public MessageItem getLastMessageBySession(int sessionId, int sessionType) {
        List<MessageItem> items = sessionItems(sessionId, sessionType);
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public synchronized boolean updateExtendData(String msgId, String extendData) {
        if (msgId == null) {
            return false;
        }
        MessageItem pending = mPending.get(msgId);
        if (pending != null) {
            pending.setExtendData(extendData);
            return true;
        }
        if (mServer.find(msgId) == null) {
            return false;
        }
        mServer.putExtendData(mUid, msgId, extendData);
        return true;
    }

    /**
     * @return how many messages were deleted
     */
    public int deleteMessageBySession(int sessionId, int sessionType) {
        List<MessageItem> items = sessionItems(sessionId, sessionType);
        for (MessageItem item : items) {
            delete(item.getMsgid());
        }
        return items.size();
    }

    private synchronized boolean delete(String msgId) {
        if (mPending.remove(msgId) != null) {
            return true;
        }
        IMServer.Stored stored = mServer.find(msgId);
        if (stored == null) {
            return false;
        }
        synchronized (mServer) {
            return stored.deletedFor.add(mUid);
        }
    }

    public int deleteMessageById(String msgId, BaseResultCallback callback) {
        int reqId = mServer.nextReqId();
        boolean deleted = delete(msgId);
        later(() -> callback.onCompleted(reqId, code(new BaseResult(), deleted ? IMServer.CODE_OK : IMServer.CODE_NOT_FOUND, deleted ? null : "message not found")));
        return reqId;
    }

    // ================================ records and search ================================

    /**
     * count messages next to timestamp: older ones when front, newer ones otherwise; the newest
     * count when timestamp is 0.
     */
    public int getMessageRecord(int sessionId, int sessionType, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, MessageRecordCallback callback) {
        return record(sessionId, sessionType, sessionItems(sessionId, sessionType), timestamp, count, front, includeTimestamp, desc, callback);
    }

    public int getMessageImageRecord(int sessionId, int sessionType, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, MessageRecordCallback callback) {
        List<MessageItem> images = new ArrayList<>();
        for (MessageItem item : sessionItems(sessionId, sessionType)) {
            if (hasImage(item)) {
                images.add(item);
            }
        }
        return record(sessionId, sessionType, images, timestamp, count, front, includeTimestamp, desc, callback);
    }

    public int getRoamingContext(int sessionId, int sessionType, String msgId, int count, boolean desc, MessageRecordCallback callback) {
        List<MessageItem> items = sessionItems(sessionId, sessionType);
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgid().equals(msgId)) {
                index = i;
            }
        }
        ArrayList<MessageItem> context = new ArrayList<>();
        if (index >= 0) {
            context.addAll(items.subList(Math.max(0, index - count), Math.min(items.size(), index + count + 1)));
        }
        return reply(sessionId, sessionType, context, false, desc, index >= 0, callback);
    }

    private int record(int sessionId, int sessionType, List<MessageItem> items, long timestamp, int count, boolean front, boolean includeTimestamp, boolean desc, MessageRecordCallback callback) {
        List<MessageItem> candidates = new ArrayList<>();
        for (MessageItem item : items) {
            long t = item.getTimestamp();
            if (timestamp <= 0 || (front ? (t < timestamp || includeTimestamp && t == timestamp) : (t > timestamp || includeTimestamp && t == timestamp))) {
                candidates.add(item);
            }
        }
        boolean newest = timestamp <= 0 || front;
        int from = newest ? Math.max(0, candidates.size() - count) : 0;
        int to = newest ? candidates.size() : Math.min(count, candidates.size());
        return reply(sessionId, sessionType, new ArrayList<>(candidates.subList(from, to)), candidates.size() > count, desc, true, callback);
    }

    private int reply(int sessionId, int sessionType, ArrayList<MessageItem> messages, boolean hasMore, boolean desc, boolean found, MessageRecordCallback callback) {
        if (desc) {
            Collections.reverse(messages);
        }
        MessageRecordResult result = new MessageRecordResult();
        result.setSessionId(sessionId);
        result.setSessionType(sessionType);
        result.setMessages(messages);
        result.setHasMore(hasMore);
        code(result, found ? IMServer.CODE_OK : IMServer.CODE_NOT_FOUND, found ? null : "message not found");
        int reqId = mServer.nextReqId();
        later(() -> callback.onCompleted(reqId, result));
        return reqId;
    }

    private static boolean hasImage(MessageItem item) {
        if (!(item.getContent() instanceof MessageRichText) || ((MessageRichText) item.getContent()).getRichMessages() == null) {
            return false;
        }
        for (RichTextItem richTextItem : ((MessageRichText) item.getContent()).getRichMessages()) {
            if (richTextItem.getValueType() == RichTextItemType.RICH_ITEM_TYPE_IMAGE) {
                return true;
            }
        }
        return false;
    }

    private static String textOf(MessageItem item) {
        StringBuilder text = new StringBuilder();
        MessageContent content = item.getContent();
        if (content instanceof MessageRichText && ((MessageRichText) content).getRichMessages() != null) {
            for (RichTextItem richTextItem : ((MessageRichText) content).getRichMessages()) {
                if (richTextItem.getText() != null && richTextItem.getText().getText() != null) {
                    text.append(richTextItem.getText().getText());
                }
            }
        } else if (content instanceof MessageOfflineFile) {
            text.append(((MessageOfflineFile) content).getFileName());
        } else if (content instanceof MessageLocation) {
            text.append(((MessageLocation) content).getTitle()).append(((MessageLocation) content).getAddress());
        }
        return text.toString();
    }

    private static boolean inTime(MessageItem item, long begin, long end) {
        return (begin <= 0 || item.getTimestamp() >= begin) && (end <= 0 || item.getTimestamp() <= end);
    }

    private List<MessageItem> search(int sessionId, int sessionType, String keyword, long begin, long end) {
        List<MessageItem> found = new ArrayList<>();
        for (MessageItem item : sessionItems(sessionId, sessionType)) {
            if (keyword != null && textOf(item).contains(keyword) && inTime(item, begin, end)) {
                found.add(item);
            }
        }
        return found;
    }

    public int searchMessage(int sessionId, int sessionType, String keyword, long begin, long end, int count, boolean desc, MessageRecordCallback callback) {
        List<MessageItem> found = search(sessionId, sessionType, keyword, begin, end);
        int from = Math.max(0, found.size() - count);
        return reply(sessionId, sessionType, new ArrayList<>(found.subList(from, found.size())), from > 0, desc, true, callback);
    }

    public int searchMessageByTotal(int sessionType, String keyword, long begin, long end, int sessionCount, boolean desc, SearchMessageByTotalCallback callback) {
        Map<String, SessionSearchResult> sessions = new LinkedHashMap<>();
        for (MessageItem item : search(0, sessionType, keyword, begin, end)) {
            String key = item.getSessionType() + "_" + item.getSessionId();
            SessionSearchResult session = sessions.get(key);
            if (session == null) {
                if (sessions.size() >= sessionCount) {
                    continue;
                }
                session = new SessionSearchResult();
                session.setSessionId(item.getSessionId());
                session.setSessionType(item.getSessionType());
                session.setMessages(new ArrayList<>());
                sessions.put(key, session);
            }
            session.getMessages().add(item);
        }
        ArrayList<SessionSearchResult> list = new ArrayList<>(sessions.values());
        if (desc) {
            Collections.reverse(list);
        }
        SearchMessageByTotalResult result = code(new SearchMessageByTotalResult(), IMServer.CODE_OK, null);
        result.setSessions(list);
        int reqId = mServer.nextReqId();
        later(() -> callback.onCompleted(reqId, result));
        return reqId;
    }

    /**
     * File messages in time order: offline files, or the images / videos fileType names.
     */
    public int getFileRecord(int sessionType, int sessionId, FileListType fileType, int count, long begin, long end, MessageRecordCallback callback) {
        ArrayList<MessageItem> files = new ArrayList<>();
        for (MessageItem item : sessionItems(sessionId, sessionType)) {
            boolean file = item.getMessageType() == MessageType.MSG_TYPE_OFFLINE_FILE;
            boolean image = hasImage(item);
            boolean video = item.getMessageType() == MessageType.MSG_TYPE_VIDEO_OFFLINE;
            boolean match = fileType == FileListType.FILE_LIST_TYPE_FILE ? file
                    : fileType == FileListType.FILE_LIST_TYPE_IMAGE ? image
                    : fileType == FileListType.FILE_LIST_TYPE_VIDEO ? video : file || image || video;
            if (match && inTime(item, begin, end) && files.size() < count) {
                files.add(item);
            }
        }
        return reply(sessionId, sessionType, files, false, false, true, callback);
    }

    // ================================ recall and burn after reading ================================

    public int recallMessage(String msgId, RecallMessageCallback callback) {
        int reqId = mServer.nextReqId();
        later(() -> {
            RecallMessageResult result = new RecallMessageResult();
            result.setMsgId(msgId);
            IMServer.Stored stored = recall(msgId);
            callback.onCompleted(reqId, code(result, stored != null ? IMServer.CODE_OK : IMServer.CODE_NOT_FOUND, stored != null ? null : "message not found"));
            if (stored != null) {
                deliver(stored);
            }
        });
        return reqId;
    }

    /**
     * Turns the user's own message into a recall notice.
     */
    private IMServer.Stored recall(String msgId) {
        synchronized (mServer) {
            IMServer.Stored stored = mServer.find(msgId);
            if (stored == null || stored.item.getSenderId() != mUid) {
                return null;
            }
            MessageRecall recall = new MessageRecall();
            recall.setMsgId(msgId);
            stored.item.setMessageType(MessageType.MSG_TYPE_RECALL);
            stored.item.setContent(recall);
            return stored;
        }
    }

    public int bARMsgReadRequest(int sessionId, int sessionType, ArrayList<String> msgIds, ArrayList<Long> times, BARMsgReadReqCallback callback) {
        int reqId = mServer.nextReqId();
        later(() -> {
            ArrayList<String> valid = new ArrayList<>();
            ArrayList<Long> readTimes = new ArrayList<>();
            ArrayList<String> invalid = new ArrayList<>();
            int senderId = 0;
            synchronized (mServer) {
                for (int i = 0; i < msgIds.size(); i++) {
                    IMServer.Stored stored = mServer.find(msgIds.get(i));
                    if (stored == null || stored.flag != 32 || stored.item.getSenderId() == mUid
                            || stored.item.getMessageType() == MessageType.MSG_TYPE_RECALL) {
                        invalid.add(msgIds.get(i));
                        continue;
                    }
                    long time = times != null && i < times.size() ? times.get(i) : mServer.nextTimestamp();
                    stored.readTimes.put(mUid, time);
                    senderId = stored.item.getSenderId();
                    valid.add(msgIds.get(i));
                    readTimes.add(time);
                }
            }
            BARMsgReadResult result = code(new BARMsgReadResult(), IMServer.CODE_OK, null);
            result.setSessionId(sessionId);
            result.setSessionType(sessionType);
            result.setMsgIds(valid);
            result.setInvalidMsgIds(invalid);
            callback.onCompleted(reqId, result);
            if (!valid.isEmpty()) {
                for (IMClient client : mServer.clientsOf(senderId)) {
                    if (client.mNotifyHandler != null) {
                        client.mNotifyHandler.onBARMsgReadNotify(mUid, sessionType, valid, readTimes);
                    }
                }
            }
        });
        return reqId;
    }

    public int bARMsgQuery(int sessionId, int sessionType, ArrayList<String> msgIds, BARMsgQueryCallback callback) {
        int reqId = mServer.nextReqId();
        later(() -> {
            ArrayList<BARMsgReadStatus> status = new ArrayList<>();
            long validTime = 0;
            synchronized (mServer) {
                for (String msgId : msgIds) {
                    IMServer.Stored stored = mServer.find(msgId);
                    boolean read = false;
                    if (stored != null) {
                        for (Map.Entry<Integer, Long> entry : stored.readTimes.entrySet()) {
                            if (entry.getKey() != stored.item.getSenderId()) {
                                read = true;
                                validTime = Math.max(validTime, entry.getValue());
                            }
                        }
                    }
                    status.add(read ? BARMsgReadStatus.BAR_MSG_READ : BARMsgReadStatus.BAR_MSG_UNREAD);
                }
            }
            BARMsgQueryResult result = code(new BARMsgQueryResult(), IMServer.CODE_OK, null);
            result.setSessionId(sessionId);
            result.setSessionType(sessionType);
            result.setMsgIds(msgIds);
            result.setStatus(status);
            result.setValidTime(validTime);
            callback.onCompleted(reqId, result);
        });
        return reqId;
    }

    /**
     * Acknowledges the burn-after-reading messages received in [begin, end].
     */
    public boolean bARMsgNotifyRes(int sessionId, int sessionType, long begin, long end) {
        if (mUid == 0) {
            return false;
        }
        synchronized (mServer) {
            for (IMServer.Stored stored : mServer.mMessages) {
                long time = stored.item.getTimestamp();
                int session = sessionType == 1 ? stored.item.getSenderId() : stored.item.getSessionId();
                if (stored.flag == 32 && session == sessionId && time >= begin && time <= end
                        && mServer.audience(stored.item).contains(mUid)) {
                    stored.ackedBy.add(mUid);
                }
            }
        }
        return true;
    }

    public int recallBARMessage(int sessionId, int sessionType, String msgId, RecallBARMessageCallback callback) {
        int reqId = mServer.nextReqId();
        later(() -> {
            IMServer.Stored stored = recall(msgId);
            RecallBARMessageResult result = code(new RecallBARMessageResult(), stored != null ? IMServer.CODE_OK : IMServer.CODE_NOT_FOUND, stored != null ? null : "message not found");
            result.setSessionId(sessionId);
            result.setSessionType(sessionType);
            result.setMsgId(msgId);
            callback.onCompleted(reqId, result);
            if (stored != null) {
                deliver(stored);
            }
        });
        return reqId;
    }
}
