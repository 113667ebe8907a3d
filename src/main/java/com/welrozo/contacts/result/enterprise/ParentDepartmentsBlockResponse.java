package com.welrozo.contacts.result.enterprise;

import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSParentDepartmentsBlock;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 上级部门链查询结果
 */
public class ParentDepartmentsBlockResponse extends UCSResultBean<UCSParentDepartmentsBlock> {
}
