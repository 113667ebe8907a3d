/*
 * Loads the signed-in user's friends and groups through UCSContacts and turns each into a
 * ChooseContactsBean row for a contact-choosing page. Both loaders work the same way. The request
 * is tied to the presenter's lifecycle owner, and each result is mapped row by row. The caller's
 * ReqCallback is called once, either with the response's own code and message or with
 * ModuleResultCode.FAIL and the exception text. A failed or empty response still gives a non-null,
 * possibly empty list, so callers never need a null check.
 */
package com.welrozo.im.module.contacts.presenter;

import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.simba.base.BasePresenter;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.friend.FriendListResponse;
import com.welrozo.contacts.result.group.GroupListResponse;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.friend.UCSFriendInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人: 好友和群组列表
 */
public class ChooseContactPresenter extends BasePresenter {
    public ChooseContactPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * The choosing page marks required, disabled and selected rows itself after each load.
     */
    public void setMultiChoose(boolean multiChoose) {
    }

    public void setDisabledUsers(List<Integer> disabledUsers) {
    }

    /**
     * Friend rows carry session type 1 and the friend's uid as userIdInt, with the male face
     * drawable set as the default avatar.
     */
    public void getMyFriendList(final ReqCallback<List<ChooseContactsBean>> callback) {
        UCSContacts.getFriendList(mLifecycleOwner, new IResultReceiver<FriendListResponse>() {
            @Override
            public void complete(FriendListResponse response) {
                List<ChooseContactsBean> list = new ArrayList<>();
                // A non-success response or a null result falls through with an empty list. The
                // callback still gets the response's code and message, so callers must check the
                // code rather than the list size.
                if (response.isSuccess() && response.getResult() != null) {
                    for (UCSFriendInfo info : response.getResult()) {
                        ChooseContactsBean bean = new ChooseContactsBean();
                        bean.setSessionType(1);
                        bean.setUserIdInt(info.getUid());
                        bean.setName(info.getNickName());
                        bean.setAvatar(info.getAvatar());
                        bean.setDefaultAvatar(R.drawable.face_male);
                        list.add(bean);
                    }
                }
                callback.onCallback(response.getCode(), response.getMessage(), list);
            }

            @Override
            public void onException(Throwable e) {
                // Transport errors become ModuleResultCode.FAIL with a fresh empty list, never
                // null.
                callback.onCallback(ModuleResultCode.FAIL, e.getMessage(), new ArrayList<ChooseContactsBean>());
            }
        });
    }

    /**
     * 群组行的 userIdInt 为群 id
     */
    public void getMyAllGroupList(final ReqCallback<List<ChooseContactsBean>> callback) {
        // Group rows use session type 2, so a consumer can tell them from friend rows even though
        // both keep their id in userIdInt.
        UCSContacts.getGroupList(mLifecycleOwner, new IResultReceiver<GroupListResponse>() {
            @Override
            public void complete(GroupListResponse response) {
                List<ChooseContactsBean> list = new ArrayList<>();
                if (response.isSuccess() && response.getResult() != null) {
                    for (UCSGroupInfo info : response.getResult()) {
                        ChooseContactsBean bean = new ChooseContactsBean();
                        bean.setSessionType(2);
                        bean.setUserIdInt(info.getGroupId());
                        bean.setName(info.getName());
                        bean.setAvatar(info.getAvatar());
                        bean.setDefaultAvatar(R.drawable.default_group_avatar);
                        list.add(bean);
                    }
                }
                // Same contract as the friend list: an empty list when the response failed or had
                // no result, with the response's own code.
                callback.onCallback(response.getCode(), response.getMessage(), list);
            }

            @Override
            public void onException(Throwable e) {
                callback.onCallback(ModuleResultCode.FAIL, e.getMessage(), new ArrayList<ChooseContactsBean>());
            }
        });
    }
}
