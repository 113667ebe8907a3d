/*
 * Result bean for a login reply; LoginHandler reads its result.
 */
package com.welrozo.account.bean.user;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.account.response.login.UCSLoginResult;

public class LoginResponse extends UCSResultBean<UCSLoginResult> {


}
