package com.welrozo.contacts.result.friend;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 添加或删除好友的结果(只有 code 和 message)
 */
public class FriendChangeResponse extends UCSResultBean<Object> {
}
