/*
 * Request methods of the account module. Each turns its arguments into a task mark from the
 * module's pool and passes it, with the receiver, to the action wrapper. It returns the running
 * task so callers can bind it to a lifecycle.
 */
package com.welrozo.account;

import com.welrozo.account.bean.page.GetGroupAppListResponse;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.account.bean.user.UserInfoResponse;
import com.welrozo.im.sdk.AService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;

/**
 * Account service: each request takes a mark from the pool and runs through the action wrapper.
 */
public class AccountService extends AService<AccountModule> {

    @Override
    protected AccountModule doInitModule() {
        // doInitModule supplies the module that getModule returns in every request below.
        return new AccountModule();
    }

    @Override
    protected void doInitService() {

    }

    public AsyncOperationCallbackReqIdTask<LoginResponse> login(String account, String password, String token, IResultReceiver<LoginResponse> receiver) {
        // A login mark is built from account, password and token; a token login passes a null
        // password.
        return getModule().getActionWrapper().login(getModule().getTaskMarkPool().getLoginTaskMark(account, password, token), receiver);
    }

    public AsyncOperationCallbackReqIdTask<PublicInfoResponse> getPublicInfo(int userId, IResultReceiver<PublicInfoResponse> receiver) {
        // A user mark is built from the method name and the user id.
        return getModule().getActionWrapper().getPublicInfo(getModule().getTaskMarkPool().getUserIdTaskMark("getPublicInfo", userId), receiver);
    }

    public AsyncOperationCallbackReqIdTask<UserInfoResponse> getUserInfo(int userId, IResultReceiver<UserInfoResponse> receiver) {
        return getModule().getActionWrapper().getUserInfo(getModule().getTaskMarkPool().getUserIdTaskMark("getUserInfo", userId), receiver);
    }

    public AsyncOperationCallbackReqIdTask<UserBindingInfoResponse> getUserBindingInfo(int userId, IResultReceiver<UserBindingInfoResponse> receiver) {
        return getModule().getActionWrapper().getUserBindingInfo(getModule().getTaskMarkPool().getUserIdTaskMark("getUserBindingInfo", userId), receiver);
    }

    public AsyncOperationCallbackReqIdTask<GetGroupAppListResponse> getMultilingualGroupAppList(String customId, String language, IResultReceiver<GetGroupAppListResponse> receiver) {
        // The group app mark is built from the custom id and the language.
        return getModule().getActionWrapper().getMultilingualGroupAppList(getModule().getTaskMarkPool().getGroupAppListTaskMark(customId, language), receiver);
    }
}
