package com.welrozo.search.response;

import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.search.result.UCSEnterUserSearch;

import java.util.List;

/**
 * 搜索企业联系人结果
 */
public class SearchEnterUserResponse extends UCSResultBean<List<UCSEnterUserSearch>> {
}
