package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupMember;

import java.util.List;

/**
 * 搜索群成员结果
 */
public class SearchGroupMemberResponse extends UCSResultBean<List<UCSGroupMember>> {
}
