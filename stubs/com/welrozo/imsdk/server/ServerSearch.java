// Stand-in for the IM server's directory search (over Directory and the groups): the client's friends, its
// groups, a group's members, its enterprises, their departments and their members whose names (or mobile)
// contain the keyword. Replies come on the server's thread; a client not logged in (or whose token expired)
// gets 30406.
package com.welrozo.imsdk.server;

import com.welrozo.imsdk.service.callback.SearchCallback;
import com.welrozo.imsdk.service.result.SearchResult;

import java.util.List;
import java.util.Map;

public class ServerSearch {

    private static boolean matches(String keyword, Map<String, Object> map, String... keys) {
        for (String key : keys) {
            Object value = map.get(key);
            // In this stub a null keyword matches nothing, so a search with a null keyword answers
            // an empty list.
            if (value != null && keyword != null && String.valueOf(value).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static void add(SearchResult result, int count, Map<String, Object> map) {
        if (result.getList().size() < count) {
            result.getList().add(map);
        }
    }

    /**
     * In this stub login is checked only after the search has run, from the server's user record
     * (a token that is set and not expired); a client failing the check gets CODE_TOKEN_EXPIRED
     * and an emptied list.
     */
    private static int reply(IMClient client, SearchResult result, SearchCallback callback) {
        boolean login;
        synchronized (client.getServer()) {
            IMServer.UserRecord user = client.getServer().mUsers.get(client.getUid());
            login = user != null && user.token != null && !user.tokenExpired;
        }
        result.setResultCode(login ? IMServer.CODE_OK : IMServer.CODE_TOKEN_EXPIRED);
        if (!login) {
            result.getList().clear();
        }
        int reqId = client.getServer().nextReqId();
        client.getServer().mThread.execute(() -> callback.onCompleted(reqId, result));
        return reqId;
    }

    public static int searchFriend(IMClient client, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        for (Map<String, Object> friend : client.getServer().directory.friends(client.getUid())) {
            if (matches(keyword, friend, "nickName", "mobile")) {
                add(result, count, friend);
            }
        }
        return reply(client, result, callback);
    }

    public static int searchGroup(IMClient client, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        for (Map<String, Object> group : client.getServer().directory.groups(client.getUid())) {
            if (matches(keyword, group, "name")) {
                add(result, count, group);
            }
        }
        return reply(client, result, callback);
    }

    public static int searchGroupMember(IMClient client, int groupId, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        List<Map<String, Object>> members = client.getServer().directory.groupMembers(groupId);
        if (members != null) {
            for (Map<String, Object> member : members) {
                if (matches(keyword, member, "memberShowName")) {
                    add(result, count, member);
                }
            }
        }
        return reply(client, result, callback);
    }

    public static int searchEnterprise(IMClient client, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        for (Map<String, Object> enter : client.getServer().directory.userEnters(client.getUid())) {
            if (matches(keyword, enter, "enterName")) {
                add(result, count, enter);
            }
        }
        return reply(client, result, callback);
    }

    public static int searchDepartment(IMClient client, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        for (Map<String, Object> enter : client.getServer().directory.userEnters(client.getUid())) {
            walk(client.getServer().directory, (Integer) enter.get("enterId"), "0", null, keyword, count, result, false);
        }
        return reply(client, result, callback);
    }

    /**
     * deptId is a department's id, or an enterprise id (or 0) for a whole enterprise of the client.
     */
    public static int searchEnterUser(IMClient client, int deptId, String keyword, int count, SearchCallback callback) {
        SearchResult result = new SearchResult();
        Directory directory = client.getServer().directory;
        for (Map<String, Object> enter : directory.userEnters(client.getUid())) {
            int enterId = (Integer) enter.get("enterId");
            if (deptId == 0 || deptId == enterId) {
                walk(directory, enterId, "0", enter, keyword, count, result, true);
            } else if (directory.deptInfo(String.valueOf(deptId)) != null
                    && Integer.valueOf(enterId).equals(directory.deptInfo(String.valueOf(deptId)).get("enterpriseId"))) {
                walk(directory, enterId, String.valueOf(deptId), enter, keyword, count, result, true);
            }
        }
        return reply(client, result, callback);
    }

    /**
     * Goes through a department and those below it, adding matching departments or members.
     */
    @SuppressWarnings("unchecked")
    private static void walk(Directory directory, int enterId, String deptId, Map<String, Object> enter, String keyword,
                             int count, SearchResult result, boolean users) {
        Map<String, Object> tree = directory.tree(enterId, deptId);
        if (tree == null) {
            return;
        }
        if (users) {
            for (Map<String, Object> member : (List<Map<String, Object>>) tree.get("users")) {
                Map<String, Object> user = (Map<String, Object>) member.get("enterUserInfo");
                if (matches(keyword, user, "realName", "mobile")) {
                    user.put("avatar", ((Map<String, Object>) member.get("userPublicInfo")).get("avatar"));
                    user.put("enterId", enterId);
                    user.put("enterName", enter.get("enterName"));
                    user.put("deptId", deptId);
                    user.put("deptName", tree.get("deptName"));
                    add(result, count, user);
                }
            }
        }
        for (Map<String, Object> dept : (List<Map<String, Object>>) tree.get("depts")) {
            if (!users && matches(keyword, dept, "deptName")) {
                add(result, count, dept);
            }
            walk(directory, enterId, (String) dept.get("deptId"), enter, keyword, count, result, users);
        }
    }
}
