// Stand-in for the collection part of the IM server: each user's collected items (JSON as the
// client sent it). A user may keep at most MAX_COUNT items (1021 past it) and one item may be at
// most MAX_SIZE characters (1023 past it); a user whose token expired is refused (30406). One per
// IMServer; the user is the asking client's.
package com.welrozo.imsdk.server;

import com.welrozo.imsdk.service.callback.BaseResultCallback;
import com.welrozo.imsdk.service.result.CollectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectStore {

    public static final int CODE_REACH_LIMIT = 1021;
    public static final int CODE_TOO_LARGE = 1023;
    public static final int MAX_COUNT = 200;
    public static final int MAX_SIZE = 20 * 1024;

    private final IMServer mServer;
    /** uid -> collected contents, oldest first */
    private final Map<Integer, List<String>> mItems = new HashMap<>();

    CollectStore(IMServer server) {
        mServer = server;
    }

    /**
     * Stores the content for the user; returns 200, 1021 or 1023 and gives a stored item the id
     * "uid_index".
     */
    public synchronized int add(int uid, String content, CollectResult result) {
        if (content == null || content.length() > MAX_SIZE) {
            return CODE_TOO_LARGE;
        }
        List<String> items = mItems.get(uid);
        if (items == null) {
            items = new ArrayList<>();
            mItems.put(uid, items);
        }
        if (items.size() >= MAX_COUNT) {
            return CODE_REACH_LIMIT;
        }
        items.add(content);
        result.setCollectId(uid + "_" + items.size());
        return IMServer.CODE_OK;
    }

    public synchronized List<String> getItems(int uid) {
        List<String> items = mItems.get(uid);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public int collect(IMClient client, String content, BaseResultCallback callback) {
        int reqId = mServer.nextReqId();
        mServer.mThread.execute(() -> {
            CollectResult result = new CollectResult();
            int uid = client.getUid();
            IMServer.UserRecord user = mServer.mUsers.get(uid);
            if (uid == 0) {
                result.setResultCode(OpenPlatform.CODE_NOT_LOGIN);
                result.setDescription("未登录");
            } else if (user != null && user.tokenExpired) {
                result.setResultCode(IMServer.CODE_TOKEN_EXPIRED);
            } else {
                result.setResultCode(add(uid, content, result));
            }
            callback.onCompleted(reqId, result);
        });
        return reqId;
    }
}
