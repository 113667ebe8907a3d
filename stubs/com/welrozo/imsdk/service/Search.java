// Stand-in for the native IM SDK (libimsdk) Java API: service.Search (directory search), answered by the
// stand-in IM server (server.ServerSearch) for the logged-in client.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.ServerSearch;
import com.welrozo.imsdk.service.callback.SearchCallback;

public class Search {

    public static int searchFriend(String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchFriend(Runtime.client(), keyword, count, callback);
    }

    public static int searchGroup(String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchGroup(Runtime.client(), keyword, count, callback);
    }

    public static int searchGroupMember(int groupId, String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchGroupMember(Runtime.client(), groupId, keyword, count, callback);
    }

    public static int searchEnterprise(String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchEnterprise(Runtime.client(), keyword, count, callback);
    }

    public static int searchDepartment(String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchDepartment(Runtime.client(), keyword, count, callback);
    }

    public static int searchEnterUser(int deptId, String keyword, int count, SearchCallback callback) {
        return ServerSearch.searchEnterUser(Runtime.client(), deptId, keyword, count, callback);
    }
}
