// Stand-in for the native IM SDK (libimsdk) Java API: GroupMemberResultBlock.
package com.welrozo.imsdk.service.result;

public class GroupMemberResultBlock extends BaseResult {

    private GroupMember groupMember;

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }

}
