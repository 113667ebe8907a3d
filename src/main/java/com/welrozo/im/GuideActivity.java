/*
 * Shows the guide layout. When its enter button is tapped, it opens the main screen if auto-login
 * applies and the login screen otherwise, then closes itself.
 */
package com.welrozo.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.module.account.AccountFragmentHelper;
import com.welrozo.im.module.main.MainActivity;

/**
 * 新版本引导页，只显示一次；进入后与启动页一样去主界面或登录
 */
public class GuideActivity extends BaseActivity {

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * No presenter, views or data need setup; the layout and the button listener do all the work.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.mBtnGuideEnter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UCSAccount.isAutoLogin(GuideActivity.this)) {
                    MainActivity.startThisActivity(GuideActivity.this);
                } else {
                    AccountFragmentHelper.startLoginCloseAll(GuideActivity.this);
                }
                // Finishing takes the guide off the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        });
    }
}
