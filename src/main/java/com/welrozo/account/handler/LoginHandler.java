/*
 * Login reply handler that keeps the account name from the request, so the module can save it with
 * the token.
 */
package com.welrozo.account.handler;

import com.welrozo.account.AccountModule;
import com.welrozo.account.bean.user.LoginResponse;

/**
 * 登录: before the caller hears the answer, a success sets the login state and a failure clears
 * the running-login flag.
 */
public class LoginHandler extends AccountReqIdHandler<LoginResponse> {

    private final AccountModule mAccountModule;
    private final String mAccount;

    public LoginHandler(AccountModule accountModule, String account) {
        super("login", LoginResponse.class);
        mAccountModule = accountModule;
        mAccount = account;
    }

    @Override
    public LoginResponse doCallback(String json, int code, String desc) throws Exception {
        LoginResponse response = super.doCallback(json, code, desc);
        // Success needs both a success code and a result; a success code with no result is treated
        // as a failure.
        if (response.isSuccess() && response.getResult() != null) {
            mAccountModule.onLoginSuccess(mAccount, response.getResult());
        } else {
            mAccountModule.onLoginFail();
        }
        return response;
    }
}
