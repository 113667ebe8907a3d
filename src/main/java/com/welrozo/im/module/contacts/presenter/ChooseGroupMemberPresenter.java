/*
 * Fetches the members of one group through UCSContacts and maps each to a ChooseGroupMemberBean
 * built from the member's user number, display name and avatar. The caller's ReqCallback is called
 * once: with the response's code, message and list, or with ModuleResultCode.FAIL and an empty
 * list if the request throws.
 */
package com.welrozo.im.module.contacts.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.group.GroupMemberListResponse;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupMember;

import java.util.ArrayList;

/**
 * 群成员列表
 */
public class ChooseGroupMemberPresenter extends BasePresenter {

    public ChooseGroupMemberPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * groupId is passed through unchanged. A failed response or a null result gives an empty list
     * together with the response's own code and message, so the code is what tells failure apart
     * from a group with no members.
     */
    public void getGroupMember(int groupId, final ReqCallback<ArrayList<ChooseGroupMemberBean>> callback) {
        UCSContacts.getGroupMembers(mLifecycleOwner, groupId, new IResultReceiver<GroupMemberListResponse>() {
            @Override
            public void complete(GroupMemberListResponse response) {
                ArrayList<ChooseGroupMemberBean> list = new ArrayList<>();
                if (response.isSuccess() && response.getResult() != null) {
                    for (UCSGroupMember member : response.getResult()) {
                        list.add(new ChooseGroupMemberBean(member.getUserNumber(), member.getMemberShowName(), member.getAvatar()));
                    }
                }
                callback.onCallback(response.getCode(), response.getMessage(), list);
            }

            @Override
            public void onException(Throwable e) {
                callback.onCallback(ModuleResultCode.FAIL, e.getMessage(), new ArrayList<ChooseGroupMemberBean>());
            }
        });
    }
}
