/*
 * Result bean for a user info reply; its fields come from the base class.
 */
package com.welrozo.account.bean.user;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserInfo;

public class UserInfoResponse extends UCSResultBean<UCSUserInfo> {


}
