/*
 * Binds each account request to its reply handler and runs it through the base wrapper, which
 * returns the callback task. Every handler pairs a remote method name with the response class that
 * Gson fills. Only login gets LoginHandler, so the module can act on the result before the
 * receiver does.
 */
package com.welrozo.account.task;

import com.welrozo.account.AccountModule;
import com.welrozo.account.bean.page.GetGroupAppListResponse;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.account.bean.user.UserBindingInfoResponse;
import com.welrozo.account.bean.user.UserInfoResponse;
import com.welrozo.account.handler.AccountReqIdHandler;
import com.welrozo.account.handler.LoginHandler;
import com.welrozo.account.task.mark.AccountTaskMark;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.communication.course.bean.account.request.LoginRequest;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;

public class AccountActionWrapper extends AActionWrapper {

    /**
     * Handed to every LoginHandler, so a login reply reaches onLoginSuccess or onLoginFail.
     */
    private final AccountModule mAccountModule;

    public AccountActionWrapper(IAction action, AccountModule accountModule) {
        super(action);
        mAccountModule = accountModule;
    }

    public AsyncOperationCallbackReqIdTask<LoginResponse> login(AccountTaskMark taskMark, IResultReceiver<LoginResponse> receiver) {
        // The mark must hold a LoginRequest. The account name is read now because the handler
        // needs it after the reply, when only the JSON is at hand.
        String account = ((LoginRequest) taskMark.getRequest()).getAccount();
        return requestTakeoverExistTaskCallbackReqId(taskMark, receiver, new LoginHandler(mAccountModule, account));
    }

    public AsyncOperationCallbackReqIdTask<PublicInfoResponse> getPublicInfo(AccountTaskMark taskMark, IResultReceiver<PublicInfoResponse> receiver) {
        // A plain handler: the reply is parsed into PublicInfoResponse and goes to the receiver
        // unchanged.
        return requestTakeoverExistTaskCallbackReqId(taskMark, receiver, new AccountReqIdHandler<>("getPublicInfo", PublicInfoResponse.class));
    }

    public AsyncOperationCallbackReqIdTask<UserInfoResponse> getUserInfo(AccountTaskMark taskMark, IResultReceiver<UserInfoResponse> receiver) {
        // Each call builds a new handler, so requests share no handler state.
        return requestTakeoverExistTaskCallbackReqId(taskMark, receiver, new AccountReqIdHandler<>("getUserInfo", UserInfoResponse.class));
    }

    public AsyncOperationCallbackReqIdTask<UserBindingInfoResponse> getUserBindingInfo(AccountTaskMark taskMark, IResultReceiver<UserBindingInfoResponse> receiver) {
        return requestTakeoverExistTaskCallbackReqId(taskMark, receiver, new AccountReqIdHandler<>("getUserBindingInfo", UserBindingInfoResponse.class));
    }

    public AsyncOperationCallbackReqIdTask<GetGroupAppListResponse> getMultilingualGroupAppList(AccountTaskMark taskMark, IResultReceiver<GetGroupAppListResponse> receiver) {
        // The method name and the response class must match the reply that the remote side sends
        // for this request.
        return requestTakeoverExistTaskCallbackReqId(taskMark, receiver, new AccountReqIdHandler<>("getMultilingualGroupAppList", GetGroupAppListResponse.class));
    }
}
