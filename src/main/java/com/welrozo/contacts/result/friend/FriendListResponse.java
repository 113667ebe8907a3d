package com.welrozo.contacts.result.friend;

import java.util.List;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.friend.UCSFriendInfo;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 好友列表
 */
public class FriendListResponse extends UCSResultBean<List<UCSFriendInfo>> {
}
