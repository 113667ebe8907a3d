/*
 * Fetches department data through UCSContacts and turns it into beans for the choose-department
 * screens, always answering through a ReqCallback. getEnterDetail returns the departments of one
 * department tree as EnterDeptInfoBean items. getEnterTitleTree works in two steps: it first
 * fetches the enterprise name, then builds a title path with the enterprise entry (type 1) at
 * index 0, followed by the parent departments (type 2). Every callback may be null, and each one
 * is checked before use.
 */
package com.welrozo.im.module.contacts.departchoose.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.enterprise.EnterInfoResultBlockResponse;
import com.welrozo.contacts.result.enterprise.GetDepartmentTreeResponse;
import com.welrozo.contacts.result.enterprise.ParentDepartmentsBlockResponse;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.data.DeparmentTreeTitleEntity;
import com.welrozo.im.module.contacts.departchoose.bean.EnterDeptInfoBean;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentTreeResult;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSParentDepartmentsBlock;

import java.util.ArrayList;

/**
 * describe：选择部门
 */

public class ChooseDeptPresenter extends BasePresenter {

    public ChooseDeptPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Copies the eight department fields one by one into a new bean, returning null for null
     * input.
     */
    private EnterDeptInfoBean convertTo(UCSDepartmentInfo info) {
        if (info == null) return null;
        EnterDeptInfoBean bean = new EnterDeptInfoBean();
        {
            bean.setUsersCount(info.getUsersCount());
            bean.setSynopsis(info.getSynopsis());
            bean.setSortNo(info.getSortNo());
            bean.setParentId(info.getParentId());
            bean.setExtend(info.getExtend());
            bean.setEnterpriseId(info.getEnterpriseId());
            bean.setDeptName(info.getDeptName());
            bean.setDeptId(info.getDeptId());
        }
        return bean;
    }

    /**
     * 根据企业ID和部门ID获取对应的部门
     *
     * @param enterId
     * @param deptId
     * @param reqCallback
     */
    public void getEnterDetail(int enterId, String deptId, final ReqCallback<ArrayList<EnterDeptInfoBean>> reqCallback) {
        // The list is created before the request, so the callback always gets a non-null list,
        // which is empty on failure.
        final ArrayList<EnterDeptInfoBean> entities = new ArrayList<>();
        UCSContacts.getDepartmentTree(mLifecycleOwner, enterId, deptId, new IResultReceiver<GetDepartmentTreeResponse>() {
            @Override
            public void complete(GetDepartmentTreeResponse response) {
                // Items are added only for an OK code with a non-null result; null entries in the
                // department list are skipped.
                if (response != null && ModuleResultCode.OK == response.getCode()) {
                    if (response.getResult() != null) {
                        ArrayList<UCSDepartmentInfo> depts = response.getResult().getDepts();
                        if (!SDTextUtil.isEmptyList(depts)) {
                            for (UCSDepartmentInfo info : depts) {
                                if (info == null) continue;
                                entities.add(convertTo(info));
                            }
                        }
                    }
                }
                // With a null response, the code falls back to FAIL and the message to an empty
                // string, and the list is still passed.
                if (reqCallback != null)
                    reqCallback.onCallback(response != null ? response.getCode() : ModuleResultCode.FAIL,
                            response != null ? response.getMessage() : "", entities);
            }

            @Override
            public void onException(Throwable error) {
                if (reqCallback != null) {
                    // An exception is reported as FAIL with the still-empty list.
                    reqCallback.onCallback(ModuleResultCode.FAIL, "", entities);
                }
            }
        });
    }

    /**
     * 获取对应的根部门企业树
     *
     * @param enterId
     * @param deptId
     * @param reqCallback
     */
    public void getEnterTitleTree(final int enterId, final String deptId, final ReqCallback<ArrayList<DeparmentTreeTitleEntity>> reqCallback) {
        // This is step one. The second step runs only when the response succeeds and carries
        // enterprise info, and reqCallback is called only from that second step.
        UCSContacts.getEnterInfoBlock(mLifecycleOwner, enterId, new IResultReceiver<EnterInfoResultBlockResponse>() {
            @Override
            public void complete(EnterInfoResultBlockResponse response) {
                if (response.isSuccess() && response.getResult().getEnterInfo() != null) {
                    String name = response.getResult().getEnterInfo().getEnterName();
                    // The extra String argument selects the private overload, which carries the
                    // enterprise name into the title entry.
                    getEnterTitleTree(enterId, deptId, name, reqCallback);
                }

            }

            @Override
            public void onException(Throwable error) {

            }
        });
    }

    /**
     * 获取通讯录部门树，第二步
     *
     * @param enterId
     * @param deptId
     * @param name
     * @param reqCallback
     */
    private void getEnterTitleTree(final int enterId, String deptId, final String name, final ReqCallback<ArrayList<DeparmentTreeTitleEntity>> reqCallback) {
        final ArrayList<DeparmentTreeTitleEntity> entities = new ArrayList<>();
        // 企业ID相同不需要部门树的获取
        if (String.valueOf(enterId).equals(deptId) || "0".equals(deptId)) {  //根目录
            // The type passed to the constructor is 1 for the enterprise entry and 2 for each
            // department entry.
            DeparmentTreeTitleEntity treeTitleEntity = new DeparmentTreeTitleEntity(1);
            treeTitleEntity.setEnterId(enterId);
            treeTitleEntity.setEnterName(name);
            entities.add(0, treeTitleEntity);
            if (reqCallback != null) reqCallback.onCallback(ModuleResultCode.OK, "", entities);
            return;
        }
        // For any other department, its parent chain is fetched to build the path below the
        // enterprise.
        UCSContacts.getParentDepartmentsBlock(mLifecycleOwner, enterId, deptId, new IResultReceiver<ParentDepartmentsBlockResponse>() {
            @Override
            public void complete(ParentDepartmentsBlockResponse response) {
                if (response.isSuccess() && response.getResult() != null) {
                    if (!SDTextUtil.isEmptyList(response.getResult().getDepts())) {
                        // Departments are appended in the order the response returns them, and
                        // null entries are dropped.
                        for (UCSDepartmentInfo info : response.getResult().getDepts()) {
                            // 过滤为空的数据
                            if (info == null) continue;
                            DeparmentTreeTitleEntity treeTitleEntity = new DeparmentTreeTitleEntity(2);
                            {
                                treeTitleEntity.setDeptId(info.getDeptId());
                                treeTitleEntity.setDeptName(info.getDeptName());
                            }
                            entities.add(treeTitleEntity);
                        }
                    }
                }
                DeparmentTreeTitleEntity treeTitleEntity = new DeparmentTreeTitleEntity(1);
                treeTitleEntity.setEnterId(enterId);
                treeTitleEntity.setEnterName(name);
                // The enterprise entry is inserted at index 0 after the loop, so it comes first.
                // For example, parents A and B give [enterprise, A, B].
                entities.add(0, treeTitleEntity);
                if (reqCallback != null)
                    reqCallback.onCallback(response.getCode(), response.getMessage(), entities);
            }

            @Override
            public void onException(Throwable error) {
                // On an exception, the callback still gets OK with a list holding only the
                // enterprise entry.
                DeparmentTreeTitleEntity treeTitleEntity = new DeparmentTreeTitleEntity(1);
                treeTitleEntity.setEnterId(enterId);
                treeTitleEntity.setEnterName(name);
                entities.add(0, treeTitleEntity);
                if (reqCallback != null) reqCallback.onCallback(ModuleResultCode.OK, "", entities);
            }
        });
    }
}
