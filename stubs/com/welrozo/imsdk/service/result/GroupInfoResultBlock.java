// Stand-in for the native IM SDK (libimsdk) Java API: GroupInfoResultBlock.
package com.welrozo.imsdk.service.result;

public class GroupInfoResultBlock extends BaseResult {

    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

}
