/*
 * Lets the user edit a verification message handed over by a fragment and return it to that
 * fragment through the activity result. initData fills the editor with the passed text and puts
 * the cursor at its end, and initListener focuses the editor and brings up the keyboard. The
 * header's right button then decides between closing without a result and finishing with
 * RESULT_OK.
 */
package com.welrozo.im.module.contacts.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.widget.HeaderView;

public class ModifyAuthMsgActivity extends BaseActivity {

    /**
     * The same key carries the incoming text and the edited text returned in the result intent.
     */
    public static final String AUTH_MSG = "auth_msg";
    //bindView
    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.alert_edit)
    EditText alertEdit;

    /**
     * Replaced in initData by the extra, which is null when the caller passed none.
     */
    private String authMsg = "";

    public static void startThisActivityForResult(Fragment fragment, String authMsg, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ModifyAuthMsgActivity.class);
        intent.putExtra(AUTH_MSG, authMsg);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_auth_msg;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        initHeadView();
    }

    @Override
    protected void initData() {
        authMsg = getIntent().getStringExtra(AUTH_MSG);
        alertEdit.setText(authMsg);
        alertEdit.setSelection(alertEdit.getText().length());//将光标移至文本末尾
    }

    @Override
    public void initListener() {
        alertEdit.requestFocus();
        // The keyboard request is posted 100 ms later through a Handler on the current thread,
        // rather than made at once after requestFocus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SDKeyboardUtils.showSoftInput(alertEdit);
            }
        }, 100);
    }

    private void initHeadView() {
        mContactsHeaderView
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setHeaderTitleText(R.string.alert_auth_msg_activity_verify_msg)
                .setHeaderRightText(R.string.alert_auth_msg_activity_next_step)//头部右边按钮
                .initShowView(true, false, true, false).setChildClickListener(new HeaderView.OnChildClickListener() {
            @Override
            public void onLeft() {
                onBackPressed();
            }

            @Override
            public void onRight1() {
                // For example, an original "Hi" left as "Hi" just goes back with the default
                // cancelled result, while "Hi!" is returned with RESULT_OK. If authMsg is null,
                // any text, even empty, counts as changed.
                if (authMsg != null && authMsg.equals(alertEdit.getText().toString())) {
                    //输入内容没变 直接关闭页面
                    onBackPressed();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(AUTH_MSG, alertEdit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onRight2() {
            }
        });
    }

}
