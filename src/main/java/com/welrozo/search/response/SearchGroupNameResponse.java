package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;

import java.util.List;

/**
 * 按群名称搜索群结果
 */
public class SearchGroupNameResponse extends UCSResultBean<List<UCSGroupInfo>> {
}
