package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;

import java.util.List;

/**
 * 按名称搜索部门结果
 */
public class SearchEnterDeptNameResponse extends UCSResultBean<List<UCSDepartmentInfo>> {
}
