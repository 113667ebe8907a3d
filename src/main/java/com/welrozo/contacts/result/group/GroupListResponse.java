package com.welrozo.contacts.result.group;

import java.util.List;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 我的群组列表
 */
public class GroupListResponse extends UCSResultBean<List<UCSGroupInfo>> {
}
