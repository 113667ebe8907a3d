/*
 * Login screen that reads the account and password fields and signs in through UCSAccount. login()
 * reads the two fields bound in initView, and the button wired in initListener triggers it. A
 * successful response opens MainActivity and finishes this screen. Failures and exceptions only
 * show a toast and leave the user here.
 */
package com.welrozo.im.module.account;

import android.view.View;
import android.widget.EditText;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.im.module.main.MainActivity;
import com.welrozo.im.sdk.IResultReceiver;

/**
 * 登录：账号与密码
 */
public class LoginActivity extends BaseActivity {
    private EditText mEtAccount;
    private EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mEtAccount = findViewById(R.id.mEtAccount);
        mEtPassword = findViewById(R.id.mEtPassword);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.mBtnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password are kept. An
        // account made only of spaces counts as empty.
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // Validation stops here before any network request, so an empty field never reaches
        // UCSAccount.
        if (SDTextUtil.isEmpty(account) || SDTextUtil.isEmpty(password)) {
            SDToastUtils.showShortToast(R.string.login_empty);
            return;
        }
        UCSAccount.login(this, account, password, new IResultReceiver<LoginResponse>() {
            @Override
            public void complete(LoginResponse loginResponse) {
                if (loginResponse.isSuccess()) {
                    MainActivity.startThisActivity(LoginActivity.this);
                    // Finishing after starting MainActivity removes login from the back stack, so
                    // pressing back does not return here.
                    finish();
                } else {
                    // The server's message is shown as-is. The same toast path handles exceptions
                    // below.
                    SDToastUtils.showShortToast(loginResponse.getMessage());
                }
            }

            @Override
            public void onException(Throwable e) {
                SDToastUtils.showShortToast(e.getMessage());
            }
        });
    }
}
