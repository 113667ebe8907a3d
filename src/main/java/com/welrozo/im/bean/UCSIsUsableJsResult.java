package com.welrozo.im.bean;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * JS接口权限: result -1000 usable, -1001 not logged in, -1002 bad parameters
 */
public class UCSIsUsableJsResult extends UCSResultBean<Long> {
}
