// Stand-in for the IM server's directory search: users, the client's groups and a group's members whose
// names (or account, mobile) contain the keyword. Replies come on the server's thread.
package com.welrozo.imsdk.server;

import com.welrozo.imsdk.service.callback.SearchCallback;
import com.welrozo.imsdk.service.result.GroupInfo;
import com.welrozo.imsdk.service.result.GroupMember;
import com.welrozo.imsdk.service.result.SearchResult;
import com.welrozo.imsdk.service.result.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ServerSearch {

    private static boolean matches(String keyword, String... values) {
        for (String value : values) {
            if (value != null && keyword != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static <T> int reply(IMClient client, SearchResult<T> result, SearchCallback<T> callback) {
        result.setResultCode(IMServer.CODE_OK);
        int reqId = client.getServer().nextReqId();
        client.getServer().mThread.execute(() -> callback.onCompleted(reqId, result));
        return reqId;
    }

    public static int searchUser(IMClient client, String keyword, int count, SearchCallback<UserInfo> callback) {
        SearchResult<UserInfo> result = new SearchResult<>();
        List<Integer> uids = new ArrayList<>();
        synchronized (client.getServer()) {
            for (IMServer.UserRecord user : client.getServer().mUsers.values()) {
                if (user.uid != client.getUid() && matches(keyword, user.nickName, user.account, user.mobile)) {
                    uids.add(user.uid);
                }
            }
        }
        for (int i = 0; i < uids.size() && i < count; i++) {
            result.getList().add(client.getUserInfo(uids.get(i)));
        }
        return reply(client, result, callback);
    }

    public static int searchGroup(IMClient client, String keyword, int count, SearchCallback<GroupInfo> callback) {
        SearchResult<GroupInfo> result = new SearchResult<>();
        List<Integer> groupIds = new ArrayList<>();
        synchronized (client.getServer()) {
            for (IMServer.GroupRecord group : client.getServer().mGroups.values()) {
                if (group.members.containsKey(client.getUid()) && matches(keyword, group.name)) {
                    groupIds.add(group.groupId);
                }
            }
        }
        for (int i = 0; i < groupIds.size() && i < count; i++) {
            result.getList().add(client.getGroupInfoBlock(groupIds.get(i)).getGroupInfo());
        }
        return reply(client, result, callback);
    }

    public static int searchGroupMember(IMClient client, int groupId, String keyword, int count, SearchCallback<GroupMember> callback) {
        SearchResult<GroupMember> result = new SearchResult<>();
        List<Integer> uids = new ArrayList<>();
        synchronized (client.getServer()) {
            IMServer.GroupRecord group = client.getServer().mGroups.get(groupId);
            if (group != null) {
                for (Integer uid : group.members.keySet()) {
                    IMServer.UserRecord user = client.getServer().mUsers.get(uid);
                    if (user != null && matches(keyword, group.members.get(uid), user.nickName)) {
                        uids.add(uid);
                    }
                }
            }
        }
        for (int i = 0; i < uids.size() && i < count; i++) {
            result.getList().add(client.getGroupMemberBlock(groupId, uids.get(i)).getGroupMember());
        }
        return reply(client, result, callback);
    }
}
