package com.welrozo.contacts.result.group;

import java.util.List;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupMember;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 群成员列表
 */
public class GroupMemberListResponse extends UCSResultBean<List<UCSGroupMember>> {
}
