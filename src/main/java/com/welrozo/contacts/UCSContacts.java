/*
 * Offers one static method per contacts query or change. Each fills a parameter map whose keys are
 * the remote method's field names, then sends it through ContactsRequest.send with the matching
 * result class. The three observables are shared process-wide; callers register on them to hear
 * friend, group and enterprise changes. Only addFriend and deleteFriend notify: they wrap the
 * caller's receiver in NotifyOnSuccess, which fires the friend observable when the server reports
 * success and then forwards the result.
 */
package com.welrozo.contacts;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.welrozo.contacts.observer.ContactsObservable;
import com.welrozo.contacts.observer.IEnterObserver;
import com.welrozo.contacts.observer.IFriendObserver;
import com.welrozo.contacts.observer.IGroupObserver;
import com.welrozo.contacts.result.enterprise.DepartmentInfoResultBlockResponse;
import com.welrozo.contacts.result.enterprise.EnterInfoResultBlockResponse;
import com.welrozo.contacts.result.enterprise.GetDepartmentTreeResponse;
import com.welrozo.contacts.result.enterprise.ParentDepartmentsBlockResponse;
import com.welrozo.contacts.result.enterprise.UserEntersResponse;
import com.welrozo.contacts.result.friend.FriendListResponse;
import com.welrozo.contacts.result.group.GroupListResponse;
import com.welrozo.contacts.result.group.GroupMemberListResponse;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.contacts.result.friend.FriendChangeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录: 企业组织、好友、群组. 请求经 IM 服务发往通讯录服务器, 结果在主线程回调
 */
public class UCSContacts {
    /**
     * Created once per process and never replaced, so registrations last until removed by key.
     */
    private static final ContactsObservable<IFriendObserver> sFriendObservable = new ContactsObservable<>();
    private static final ContactsObservable<IGroupObserver> sGroupObservable = new ContactsObservable<>();
    private static final ContactsObservable<IEnterObserver> sEnterObservable = new ContactsObservable<>();

    public static ContactsObservable<IFriendObserver> getFriendObservable() {
        return sFriendObservable;
    }

    public static ContactsObservable<IGroupObserver> getGroupObservable() {
        return sGroupObservable;
    }

    public static ContactsObservable<IEnterObserver> getEnterObservable() {
        return sEnterObservable;
    }

    /**
     * 当前用户所属的企业
     */
    public static void getUserEnters(@Nullable LifecycleOwner owner, IResultReceiver<UserEntersResponse> receiver) {
        // The remote method needs no parameters, so an empty map is sent.
        ContactsRequest.send(owner, "getUserEnters", new HashMap<String, Object>(), UserEntersResponse.class, receiver);
    }

    /**
     * 部门的子部门和成员, deptId 为 "0" 或企业 id 时为根部门
     */
    public static void getDepartmentTree(@Nullable LifecycleOwner owner, int enterId, String deptId, IResultReceiver<GetDepartmentTreeResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterId", enterId);
        params.put("deptId", deptId);
        ContactsRequest.send(owner, "getDepartmentTree", params, GetDepartmentTreeResponse.class, receiver);
    }

    /**
     * The remote method is getEnterInfo; only the Java method name carries Block.
     */
    public static void getEnterInfoBlock(@Nullable LifecycleOwner owner, int enterId, IResultReceiver<EnterInfoResultBlockResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterId", enterId);
        ContactsRequest.send(owner, "getEnterInfo", params, EnterInfoResultBlockResponse.class, receiver);
    }

    /**
     * 上级部门链: 从根部门开始, 以该部门自身结束
     */
    public static void getParentDepartmentsBlock(@Nullable LifecycleOwner owner, int enterId, String deptId, IResultReceiver<ParentDepartmentsBlockResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterId", enterId);
        params.put("deptId", deptId);
        ContactsRequest.send(owner, "getParentDepartments", params, ParentDepartmentsBlockResponse.class, receiver);
    }

    public static void getDepartmentInfoBlock(@Nullable LifecycleOwner owner, int enterId, ArrayList<String> deptIds, IResultReceiver<DepartmentInfoResultBlockResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterId", enterId);
        // The whole id list is sent as one value under deptIds, so all requested departments come
        // back in one result list.
        params.put("deptIds", deptIds);
        ContactsRequest.send(owner, "getDepartmentInfo", params, DepartmentInfoResultBlockResponse.class, receiver);
    }

    public static void getFriendList(@Nullable LifecycleOwner owner, IResultReceiver<FriendListResponse> receiver) {
        ContactsRequest.send(owner, "getFriendList", new HashMap<String, Object>(), FriendListResponse.class, receiver);
    }

    public static void getGroupList(@Nullable LifecycleOwner owner, IResultReceiver<GroupListResponse> receiver) {
        ContactsRequest.send(owner, "getGroupList", new HashMap<String, Object>(), GroupListResponse.class, receiver);
    }

    public static void getGroupMembers(@Nullable LifecycleOwner owner, int groupId, IResultReceiver<GroupMemberListResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        ContactsRequest.send(owner, "getGroupMembers", params, GroupMemberListResponse.class, receiver);
    }

    /**
     * 添加好友; 成功后通知好友观察者(类型 1)
     */
    public static void addFriend(@Nullable LifecycleOwner owner, final int uid, final IResultReceiver<FriendChangeResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The owner is bound to the wrapper, which forwards every outcome to the caller's
        // receiver; on success observers get type 1 with the added uid as an Integer.
        ContactsRequest.send(owner, "addFriend", params, FriendChangeResponse.class, new NotifyOnSuccess(receiver, sFriendObservable, 1, uid));
    }

    /**
     * 删除好友; 成功后通知好友观察者(类型 0, 被删除的 uid 列表)
     */
    public static void deleteFriend(@Nullable LifecycleOwner owner, final int uid, final IResultReceiver<FriendChangeResponse> receiver) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The deleted uid goes out as a one-element list because friend observers read type 0 as a
        // List<Integer> of removed uids.
        ArrayList<Integer> uids = new ArrayList<>();
        uids.add(uid);
        ContactsRequest.send(owner, "deleteFriend", params, FriendChangeResponse.class, new NotifyOnSuccess(receiver, sFriendObservable, 0, uids));
    }

    /**
     * Wraps a receiver so that a successful friend change also reaches the given observable; the
     * type and object are fixed when the request is sent.
     */
    private static class NotifyOnSuccess extends IResultReceiver<FriendChangeResponse> {
        private final IResultReceiver<FriendChangeResponse> mReceiver;
        private final ContactsObservable<?> mObservable;
        private final int mType;
        private final Object mObject;

        NotifyOnSuccess(IResultReceiver<FriendChangeResponse> receiver, ContactsObservable<?> observable, int type, Object object) {
            mReceiver = receiver;
            mObservable = observable;
            mType = type;
            mObject = object;
        }

        @Override
        public void complete(FriendChangeResponse result) {
            // Failed results skip the notification. notifyObservers only posts to the main thread,
            // so observers run on a later turn of the main thread, not inside this call.
            if (result.isSuccess()) {
                mObservable.notifyObservers(mType, mObject);
            }
            mReceiver.doComplete(result);
        }

        @Override
        public void onException(Throwable e) {
            // Errors never notify observers; they go straight to the caller's receiver.
            mReceiver.doException(e);
        }
    }
}
