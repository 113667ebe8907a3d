/*
 * Result bean whose payload is one UCSVersionInfo.
 */
package com.welrozo.im.sdk.bean.config;

import com.welrozo.im.sdk.bean.UCSResultBean;

public class UCSVersionInfoResponse extends UCSResultBean<UCSVersionInfo> {

}
