// Stand-in for the native IM SDK (libimsdk) Java API: service.Group, answered by the stand-in IM server.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.service.result.GroupInfoResultBlock;
import com.welrozo.imsdk.service.result.GroupMemberResultBlock;

public class Group {

    public static GroupInfoResultBlock getGroupInfoBlock(int groupId) {
        return Runtime.client().getGroupInfoBlock(groupId);
    }

    public static GroupMemberResultBlock getGroupMemberBlock(int groupId, int uid) {
        return Runtime.client().getGroupMemberBlock(groupId, uid);
    }
}
