package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

import java.util.List;

/**
 * 按名称搜索企业结果
 */
public class SearchEnterNameResponse extends UCSResultBean<List<UCSUserEntersAndDeptsInfo>> {
}
