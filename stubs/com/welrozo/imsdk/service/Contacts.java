// Stand-in for the native IM SDK (libimsdk) Java API: service.Contacts, the enterprise directory,
// friends and groups of the logged-in user, answered by the stand-in IM server's Directory.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.Directory;

import java.util.List;
import java.util.Map;

public class Contacts {

    private static Directory directory() {
        return Runtime.client().getServer().directory;
    }

    public static List<Map<String, Object>> getUserEnters() {
        return directory().userEnters(Runtime.client().getUid());
    }

    public static Map<String, Object> getEnterUserInfo(int enterId, int uid) {
        return directory().enterUserInfo(enterId, uid);
    }

    public static Map<String, Object> getEnterInfo(int enterId) {
        return directory().enterMap(enterId);
    }

    public static Map<String, Object> getDepartmentTree(int enterId, String deptId) {
        return directory().tree(enterId, deptId);
    }

    public static List<Map<String, Object>> getParentDepartments(int enterId, String deptId) {
        return directory().parents(enterId, deptId);
    }

    public static Map<String, Object> getDepartmentInfo(String deptId) {
        return directory().deptInfo(deptId);
    }

    public static List<Map<String, Object>> getFriendList() {
        return directory().friends(Runtime.client().getUid());
    }

    /** false when there is no such user */
    public static boolean addFriend(int uid) {
        if (!directory().userExists(uid)) {
            return false;
        }
        directory().addFriend(Runtime.client().getUid(), uid);
        return true;
    }

    /** false when the user was no friend */
    public static boolean deleteFriend(int uid) {
        return directory().removeFriend(Runtime.client().getUid(), uid);
    }

    public static List<Map<String, Object>> getGroupList() {
        return directory().groups(Runtime.client().getUid());
    }

    public static List<Map<String, Object>> getGroupMembers(int groupId) {
        return directory().groupMembers(groupId);
    }
}
