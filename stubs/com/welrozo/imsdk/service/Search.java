// Stand-in for the native IM SDK (libimsdk) Java API: service.Search (directory search), answered by the
// stand-in IM server (server.ServerSearch) for the logged-in client.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.ServerSearch;
import com.welrozo.imsdk.service.callback.SearchCallback;
import com.welrozo.imsdk.service.result.GroupInfo;
import com.welrozo.imsdk.service.result.GroupMember;
import com.welrozo.imsdk.service.result.UserInfo;

public class Search {

    public static int searchUser(String keyword, int count, SearchCallback<UserInfo> callback) {
        return ServerSearch.searchUser(Runtime.client(), keyword, count, callback);
    }

    public static int searchGroup(String keyword, int count, SearchCallback<GroupInfo> callback) {
        return ServerSearch.searchGroup(Runtime.client(), keyword, count, callback);
    }

    public static int searchGroupMember(int groupId, String keyword, int count, SearchCallback<GroupMember> callback) {
        return ServerSearch.searchGroupMember(Runtime.client(), groupId, keyword, count, callback);
    }
}
