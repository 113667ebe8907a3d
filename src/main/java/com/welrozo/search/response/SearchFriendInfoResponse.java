package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.friend.UCSFriendInfo;

import java.util.List;

/**
 * 搜索好友结果
 */
public class SearchFriendInfoResponse extends UCSResultBean<List<UCSFriendInfo>> {
}
