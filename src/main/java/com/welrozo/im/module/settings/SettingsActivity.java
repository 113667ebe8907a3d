/*
 * Lets the user edit the conference server address, which is kept as host:port text in a private
 * preferences file, and log out. getConfServerAddress reads that address back, falling back to a
 * string resource when nothing is stored, and fills the edit box when the screen opens. The
 * header's right button saves the trimmed text, or removes the key when the text is blank so the
 * resource default applies again, and then closes. The logout button calls UCSAccount.logout,
 * hands over to AccountFragmentHelper.startLoginCloseAll, and then finishes this screen.
 */
package com.welrozo.im.module.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.module.account.AccountFragmentHelper;

/**
 * 设置: 电话会议服务器地址(host:port), 退出登录
 */
public class SettingsActivity extends BaseActivity {
    /**
     * getConfServerAddress and saveAndClose must use the same file name and key, or saved
     * addresses would never be read back.
     */
    private static final String PREFS = "app_settings";
    private static final String CONF_SERVER_ADDRESS = "conf_server_address";

    private EditText mEtConfServer;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * 电话会议服务器地址, 未设置时为 R.string.conf_server_address
     */
    public static String getConfServerAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The resource default is returned only when the key is absent, because saveAndClose never
        // stores an empty string.
        return prefs.getString(CONF_SERVER_ADDRESS, context.getString(R.string.conf_server_address));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        HeaderView headerView = findViewById(R.id.mContactsHeaderView);
        headerView.setHeaderTitleText(R.string.settings_title)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setHeaderRightText(R.string.ok)
                .initShowView(true, false, true, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        finish();
                    }

                    @Override
                    public void onRight1() {
                        saveAndClose();
                    }

                    @Override
                    public void onRight2() {
                    }
                });
        mEtConfServer = findViewById(R.id.et_conf_server);
    }

    @Override
    protected void initData() {
        // Needs mEtConfServer, which initView assigns.
        mEtConfServer.setText(getConfServerAddress(this));
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            UCSAccount.logout();
            AccountFragmentHelper.startLoginCloseAll(this);
            finish();
        });
    }

    private void saveAndClose() {
        // Trimming means input made only of spaces counts as empty and is not stored as an
        // address.
        String address = mEtConfServer.getText().toString().trim();
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // Removing the key, rather than storing "", makes getConfServerAddress fall back to
        // R.string.conf_server_address again.
        if (SDTextUtil.isEmpty(address)) {
            editor.remove(CONF_SERVER_ADDRESS);
        } else {
            editor.putString(CONF_SERVER_ADDRESS, address);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getConfServerAddress call made right after sees the new value.
        editor.apply();
        finish();
    }
}
