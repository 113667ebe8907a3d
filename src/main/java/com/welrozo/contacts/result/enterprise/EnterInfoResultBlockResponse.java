package com.welrozo.contacts.result.enterprise;

import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSEnterInfoResultBlock;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 企业信息查询结果
 */
public class EnterInfoResultBlockResponse extends UCSResultBean<UCSEnterInfoResultBlock> {
}
