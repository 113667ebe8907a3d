package com.welrozo.contacts.result.enterprise;

import java.util.List;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 当前用户的企业列表
 */
public class UserEntersResponse extends UCSResultBean<List<UCSUserEntersAndDeptsInfo>> {
}
