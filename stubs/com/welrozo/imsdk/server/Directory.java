// Part of the stand-in IM server (IMServer): the enterprise directory (enterprises, their
// department trees and members) and each user's friends, answered as JSON-shaped maps.
package com.welrozo.imsdk.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Directory {

    public static class Dept {
        public final int enterId;
        public final String deptId;
        public final String name;
        /** "0" for a department at the enterprise's root */
        public final String parentId;
        public final List<Integer> members = new ArrayList<>();

        Dept(int enterId, String deptId, String name, String parentId) {
            this.enterId = enterId;
            this.deptId = deptId;
            this.name = name;
            this.parentId = parentId;
        }
    }

    private final IMServer mServer;
    private final Map<Integer, String> mEnters = new LinkedHashMap<>();
    private final Map<String, Dept> mDepts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> mFriends = new HashMap<>();

    Directory(IMServer server) {
        mServer = server;
        addEnterprise(30001, "示例企业");
        addDept(30001, "301", "研发部", "0", 10001);
        addDept(30001, "302", "测试组", "301", 10002);
        addDept(30001, "303", "市场部", "0", 10003);
        addFriend(10001, 10002);
    }

    public synchronized void addEnterprise(int enterId, String name) {
        mEnters.put(enterId, name);
    }

    public synchronized Dept addDept(int enterId, String deptId, String name, String parentId, int... memberUids) {
        Dept dept = new Dept(enterId, deptId, name, parentId);
        for (int uid : memberUids) {
            dept.members.add(uid);
        }
        mDepts.put(deptId, dept);
        return dept;
    }

    public synchronized void addFriend(int uid, int friendUid) {
        friendsOf(uid).add(friendUid);
        friendsOf(friendUid).add(uid);
    }

    public synchronized boolean removeFriend(int uid, int friendUid) {
        friendsOf(friendUid).remove(uid);
        return friendsOf(uid).remove(friendUid);
    }

    private Set<Integer> friendsOf(int uid) {
        Set<Integer> set = mFriends.get(uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            mFriends.put(uid, set);
        }
        return set;
    }

    private static boolean isRoot(int enterId, String deptId) {
        return deptId == null || "0".equals(deptId) || String.valueOf(enterId).equals(deptId);
    }

    /** The enterprises one of whose departments holds the user. */
    public synchronized List<Map<String, Object>> userEnters(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> enter : mEnters.entrySet()) {
            for (Dept dept : mDepts.values()) {
                if (dept.enterId == enter.getKey() && dept.members.contains(uid)) {
                    list.add(enterMap(enter.getKey()));
                    break;
                }
            }
        }
        return list;
    }

    /** the user's card in the enterprise: {enterUserInfo, userPublicInfo}; null when not a member */
    public synchronized Map<String, Object> enterUserInfo(int enterId, int uid) {
        for (Dept dept : mDepts.values()) {
            if (dept.enterId == enterId && dept.members.contains(uid)) {
                return memberMap(uid);
            }
        }
        return null;
    }

    /** null when there is no such enterprise */
    public synchronized Map<String, Object> enterMap(int enterId) {
        if (!mEnters.containsKey(enterId)) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("enterId", enterId);
        map.put("enterName", mEnters.get(enterId));
        return map;
    }

    /** Child departments and members of a department; null when it does not exist. */
    public synchronized Map<String, Object> tree(int enterId, String deptId) {
        boolean root = isRoot(enterId, deptId);
        if (!mEnters.containsKey(enterId) || (!root && !mDepts.containsKey(deptId))) {
            return null;
        }
        String parent = root ? "0" : deptId;
        List<Map<String, Object>> depts = new ArrayList<>();
        for (Dept dept : mDepts.values()) {
            if (dept.enterId == enterId && dept.parentId.equals(parent)) {
                depts.add(deptMap(dept));
            }
        }
        List<Map<String, Object>> users = new ArrayList<>();
        if (!root) {
            for (int uid : mDepts.get(deptId).members) {
                users.add(memberMap(uid));
            }
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deptName", root ? mEnters.get(enterId) : mDepts.get(deptId).name);
        map.put("depts", depts);
        map.put("users", users);
        return map;
    }

    /** The department's ancestors from the root down, ending with the department itself. */
    public synchronized List<Map<String, Object>> parents(int enterId, String deptId) {
        List<Map<String, Object>> list = new ArrayList<>();
        Dept dept = mDepts.get(deptId);
        while (dept != null && dept.enterId == enterId) {
            list.add(0, deptMap(dept));
            dept = mDepts.get(dept.parentId);
        }
        return list;
    }

    public synchronized Map<String, Object> deptInfo(String deptId) {
        Dept dept = mDepts.get(deptId);
        return dept == null ? null : deptMap(dept);
    }

    private Map<String, Object> deptMap(Dept dept) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deptId", dept.deptId);
        map.put("deptName", dept.name);
        map.put("usersCount", countUsers(dept));
        map.put("parentId", dept.parentId);
        map.put("enterpriseId", dept.enterId);
        return map;
    }

    private int countUsers(Dept dept) {
        int count = dept.members.size();
        for (Dept child : mDepts.values()) {
            if (child.enterId == dept.enterId && child.parentId.equals(dept.deptId)) {
                count += countUsers(child);
            }
        }
        return count;
    }

    private Map<String, Object> memberMap(int uid) {
        IMServer.UserRecord user = mServer.mUsers.get(uid);
        Map<String, Object> enterUser = new LinkedHashMap<>();
        enterUser.put("userId", uid);
        enterUser.put("realName", user == null ? String.valueOf(uid) : user.nickName);
        enterUser.put("mobile", user == null ? null : user.mobile);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("enterUserInfo", enterUser);
        map.put("userPublicInfo", publicMap(uid));
        return map;
    }

    private Map<String, Object> publicMap(int uid) {
        IMServer.UserRecord user = mServer.mUsers.get(uid);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        if (user != null) {
            map.put("userNumber", user.userNumber);
            map.put("nickName", user.nickName);
            map.put("avatar", user.avatar);
            map.put("mobile", user.mobile);
        }
        return map;
    }

    public synchronized List<Map<String, Object>> friends(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int friend : friendsOf(uid)) {
            list.add(publicMap(friend));
        }
        return list;
    }

    public synchronized boolean userExists(int uid) {
        return mServer.mUsers.containsKey(uid);
    }

    /** The groups holding the user. */
    public List<Map<String, Object>> groups(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (mServer) {
            for (IMServer.GroupRecord group : mServer.mGroups.values()) {
                if (group.members.containsKey(uid)) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("groupId", group.groupId);
                    map.put("name", group.name);
                    list.add(map);
                }
            }
        }
        return list;
    }

    /** null when there is no such group; the first member is the owner (identity 2). */
    public List<Map<String, Object>> groupMembers(int groupId) {
        synchronized (mServer) {
            IMServer.GroupRecord group = mServer.mGroups.get(groupId);
            if (group == null) {
                return null;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> member : group.members.entrySet()) {
                IMServer.UserRecord user = mServer.mUsers.get(member.getKey());
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("userNumber", member.getKey());
                String alias = member.getValue();
                map.put("memberShowName", alias != null && !alias.isEmpty() ? alias : (user == null ? "" : user.nickName));
                map.put("avatar", user == null ? null : user.avatar);
                map.put("memberIdentity", list.isEmpty() ? 2 : 0);
                list.add(map);
            }
            return list;
        }
    }
}
