package com.welrozo.im.sdk.config;

import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.HashMap;

/**
 * The configs after login: key -> value.
 */
public class ConfigsResponse extends UCSResultBean<HashMap<String, String>> {
}
