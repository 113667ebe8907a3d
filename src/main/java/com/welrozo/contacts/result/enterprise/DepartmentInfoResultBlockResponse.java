package com.welrozo.contacts.result.enterprise;

import java.util.List;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfoResultBlock;
import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * 按 id 查询部门信息的结果
 */
public class DepartmentInfoResultBlockResponse extends UCSResultBean<List<UCSDepartmentInfoResultBlock>> {
}
