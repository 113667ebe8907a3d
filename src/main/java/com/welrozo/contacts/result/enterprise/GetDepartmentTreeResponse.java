package com.welrozo.contacts.result.enterprise;

import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentTreeResult;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 部门子树查询结果
 */
public class GetDepartmentTreeResponse extends UCSResultBean<UCSDepartmentTreeResult> {
}
