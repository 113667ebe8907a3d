// Stand-in for the IM server behind the native IM SDK: holds users, groups and messages in this
// process, assigns message ids and timestamps and pushes to the logged-in clients.
package com.welrozo.imsdk.server;

import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.Reminder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class IMServer {

    public static final int CODE_OK = 200;
    public static final int CODE_NO_ACCOUNT = 30404;
    public static final int CODE_WRONG_PASSWORD = 30401;
    public static final int CODE_TOKEN_EXPIRED = 30406;
    public static final int CODE_NOT_FOUND = 30400;

    private static final Map<String, IMServer> sServers = new HashMap<>();

    /**
     * The server listening at host:port (one per address in this process).
     */
    public static synchronized IMServer get(String host, int port) {
        String key = host + ":" + port;
        IMServer server = sServers.get(key);
        if (server == null) {
            server = new IMServer();
            server.seed();
            sServers.put(key, server);
        }
        return server;
    }

    public static class UserRecord {
        public int uid;
        public String account;
        public String password;
        public String nickName;
        public String avatar;
        public String mobile;
        public long userNumber;
        String token;
        boolean tokenExpired;
    }

    public static class GroupRecord {
        public int groupId;
        public String name;
        public GroupType type;
        public Reminder reminder = Reminder.REMINDER_NULL;
        /** uid -> alias in the group */
        public final LinkedHashMap<Integer, String> members = new LinkedHashMap<>();
    }

    /**
     * A message as the server holds it: sessionId is the receiver (user or group).
     */
    static class Stored {
        MessageItem item;
        int flag;
        /** burn-after-reading: reader uid -> read time */
        final Map<Integer, Long> readTimes = new HashMap<>();
        final Set<Integer> deletedFor = new HashSet<>();
        /** burn-after-reading: receivers that acknowledged it */
        final Set<Integer> ackedBy = new HashSet<>();
    }

    /** the server's own thread: replies and pushes arrive from it, as from the network */
    final ExecutorService mThread = Executors.newSingleThreadExecutor();
    private final AtomicInteger mReqId = new AtomicInteger(1);
    private long mLastTimestamp;

    final Map<Integer, UserRecord> mUsers = new LinkedHashMap<>();
    final Map<Integer, GroupRecord> mGroups = new LinkedHashMap<>();
    final List<Stored> mMessages = new ArrayList<>();
    /** uid -> (msgId -> extend data) */
    final Map<Integer, Map<String, String>> mExtendData = new HashMap<>();
    final Map<Integer, List<IMClient>> mOnline = new HashMap<>();
    /** the enterprise directory and friends */
    public final Directory directory = new Directory(this);
    /** the open platform: JS-SDK grants, reported events, the page's app groups */
    public final OpenPlatform openPlatform = new OpenPlatform(this);
    /** the users' collections */
    public final CollectStore collectStore = new CollectStore(this);
    /** configs handed to clients after login */
    final Map<String, String> mConfigs = new LinkedHashMap<>();
    final List<String> mIndustries = new ArrayList<>();
    int mLatestVersionCode;
    String mLatestVersionName;

    private void seed() {
        addUser(10001, "zhangsan", "123456", "张三", "13800000001");
        addUser(10002, "lisi", "123456", "李四", "13800000002");
        addUser(10003, "wangwu", "123456", "王五", "13800000003");
        addGroup(20001, "项目组", GroupType.GROUP_TYPE_NORMAL, 10001, 10002, 10003);
        mIndustries.add("信息技术");
        mIndustries.add("制造业");
        mIndustries.add("教育");
        setLatestVersion(1, "1.0");
    }

    public synchronized void putConfig(String key, String value) {
        mConfigs.put(key, value);
    }

    public synchronized void setLatestVersion(int versionCode, String versionName) {
        mLatestVersionCode = versionCode;
        mLatestVersionName = versionName;
    }

    public synchronized UserRecord addUser(int uid, String account, String password, String nickName, String mobile) {
        UserRecord user = new UserRecord();
        user.uid = uid;
        user.account = account;
        user.password = password;
        user.nickName = nickName;
        user.mobile = mobile;
        user.userNumber = 8000000000L + uid;
        mUsers.put(uid, user);
        return user;
    }

    public synchronized GroupRecord addGroup(int groupId, String name, GroupType type, int... memberUids) {
        GroupRecord group = new GroupRecord();
        group.groupId = groupId;
        group.name = name;
        group.type = type;
        for (int uid : memberUids) {
            group.members.put(uid, "");
        }
        mGroups.put(groupId, group);
        return group;
    }

    /**
     * The enterprise's directory changes; every online client hears the enterprise's id.
     */
    public void enterpriseUpdated(int enterId) {
        ArrayList<Integer> enterIds = new ArrayList<>();
        enterIds.add(enterId);
        for (IMClient client : allClients()) {
            client.enterprisesUpdated(enterIds);
        }
    }

    /**
     * The user renames themself; every online client hears that the user's info changed.
     */
    public void setNickName(int uid, String nickName) {
        synchronized (this) {
            UserRecord user = mUsers.get(uid);
            if (user == null) {
                return;
            }
            user.nickName = nickName;
        }
        ArrayList<Integer> uids = new ArrayList<>();
        uids.add(uid);
        for (IMClient client : allClients()) {
            client.userInfoUpdated(uids);
        }
    }

    /** uid -> sessions pinned on top ("type_id") */
    final Map<Integer, Set<String>> mTopSessions = new HashMap<>();

    /**
     * The user pins (or unpins) a session; the user's clients hear of it.
     */
    public void setSessionTop(int uid, int sessionId, int sessionType, boolean top) {
        synchronized (this) {
            Set<String> tops = mTopSessions.get(uid);
            if (tops == null) {
                tops = new HashSet<>();
                mTopSessions.put(uid, tops);
            }
            if (top) {
                tops.add(sessionType + "_" + sessionId);
            } else {
                tops.remove(sessionType + "_" + sessionId);
            }
        }
        for (IMClient client : clientsOf(uid)) {
            client.sessionOptionUpdated(sessionId, sessionType, top);
        }
    }

    synchronized boolean isTop(int uid, int sessionId, int sessionType) {
        Set<String> tops = mTopSessions.get(uid);
        return tops != null && tops.contains(sessionType + "_" + sessionId);
    }

    /**
     * The user read everything on another device: the user's clients clear all badges.
     */
    public void clearAllBadge(int uid) {
        for (IMClient client : clientsOf(uid)) {
            client.allBadgeCleared();
        }
    }

    /**
     * The group's message reminder changes; its members hear of it.
     */
    public void setGroupReminder(int groupId, Reminder reminder) {
        GroupRecord group;
        synchronized (this) {
            group = mGroups.get(groupId);
            if (group == null) {
                return;
            }
            group.reminder = reminder;
        }
        for (int uid : new ArrayList<>(group.members.keySet())) {
            for (IMClient client : clientsOf(uid)) {
                client.groupChanged(groupId, reminder, false);
            }
        }
    }

    /**
     * The user leaves the group; the user's clients hear of it.
     */
    public void quitGroup(int uid, int groupId) {
        synchronized (this) {
            GroupRecord group = mGroups.get(groupId);
            if (group == null || group.members.remove(uid) == null) {
                return;
            }
        }
        for (IMClient client : clientsOf(uid)) {
            client.groupChanged(groupId, null, true);
        }
    }

    /**
     * Whether the user acknowledged receiving this burn-after-reading message.
     */
    public synchronized boolean isBARMsgAcked(String msgId, int uid) {
        Stored stored = find(msgId);
        return stored != null && stored.ackedBy.contains(uid);
    }

    /**
     * From now on the user's token is refused (30406) until the user logs in again.
     */
    public synchronized void expireToken(int uid) {
        UserRecord user = mUsers.get(uid);
        if (user != null) {
            user.tokenExpired = true;
        }
    }

    /**
     * A new client of this server, e.g. a second user.
     */
    public IMClient connect() {
        return new IMClient(this);
    }

    int nextReqId() {
        return mReqId.getAndIncrement();
    }

    /**
     * Server time in microseconds, strictly increasing.
     */
    synchronized long nextTimestamp() {
        long now = System.currentTimeMillis() * 1000;
        mLastTimestamp = Math.max(now, mLastTimestamp + 1);
        return mLastTimestamp;
    }

    synchronized UserRecord findAccount(String account) {
        for (UserRecord user : mUsers.values()) {
            if (user.account.equals(account) || String.valueOf(user.userNumber).equals(account)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The client is now logged in as its uid (and no longer as anyone else).
     */
    synchronized void online(IMClient client) {
        offline(client);
        List<IMClient> clients = mOnline.get(client.getUid());
        if (clients == null) {
            clients = new ArrayList<>();
            mOnline.put(client.getUid(), clients);
        }
        clients.add(client);
    }

    synchronized void offline(IMClient client) {
        for (List<IMClient> clients : mOnline.values()) {
            clients.remove(client);
        }
    }

    /**
     * Every online client, each once.
     */
    synchronized Set<IMClient> allClients() {
        Set<IMClient> clients = new HashSet<>();
        for (List<IMClient> online : mOnline.values()) {
            clients.addAll(online);
        }
        return clients;
    }

    synchronized List<IMClient> clientsOf(int uid) {
        List<IMClient> clients = mOnline.get(uid);
        return clients == null ? new ArrayList<>() : new ArrayList<>(clients);
    }

    /**
     * Users that see a message of this session: both ends of a chat, every member of a group.
     */
    synchronized List<Integer> audience(MessageItem item) {
        List<Integer> uids = new ArrayList<>();
        if (item.getSessionType() == 2) {
            GroupRecord group = mGroups.get(item.getSessionId());
            if (group != null) {
                uids.addAll(group.members.keySet());
            }
        } else {
            uids.add(item.getSenderId());
            if (item.getSessionId() != item.getSenderId()) {
                uids.add(item.getSessionId());
            }
        }
        return uids;
    }

    /**
     * Session id of a message as uid sees it: the peer of a chat, the group of a group message.
     */
    static int sessionIdFor(MessageItem item, int uid) {
        if (item.getSessionType() == 1 && item.getSenderId() != uid) {
            return item.getSenderId();
        }
        return item.getSessionId();
    }

    synchronized Stored find(String msgId) {
        for (Stored stored : mMessages) {
            if (stored.item.getMsgid().equals(msgId)) {
                return stored;
            }
        }
        return null;
    }

    synchronized String extendData(int uid, String msgId) {
        Map<String, String> map = mExtendData.get(uid);
        return map == null ? null : map.get(msgId);
    }

    synchronized void putExtendData(int uid, String msgId, String extendData) {
        Map<String, String> map = mExtendData.get(uid);
        if (map == null) {
            map = new HashMap<>();
            mExtendData.put(uid, map);
        }
        map.put(msgId, extendData);
    }
}
