/*
 * Result bean for the group app list reply; its fields come from the base class.
 */
package com.welrozo.account.bean.page;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.account.response.page.UCSGroupAppResponse;

public class GetGroupAppListResponse extends UCSResultBean<UCSGroupAppResponse> {


}
