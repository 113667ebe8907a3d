/*
 * Standalone screen that shows one URL in a MainBrowserFragment. startThisActivity stores the URL
 * in the intent. initData reads it back and builds the default navigate request from it, with no
 * url type, the title bar shown and no immersive header.
 */
package com.welrozo.im.module.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.browser.fragment.MainBrowserFragment;

/**
 * A web page of its own screen (e.g. a link tapped in a chat), shown by the app's browser.
 */
public class WebViewActivity extends BaseActivity {

    private static final String URL = "url";

    public static void startThisActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK. From an Activity the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The fragment is added only when the container is empty. After recreation, such as a
        // rotation, the restored fragment is kept rather than stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_web_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_web_content, MainBrowserFragment.newInstance(
                            BrowserFragment.getDefaultNavigateToRequest(getIntent().getStringExtra(URL), ""), null, false, false))
                    .commit();
        }
    }

    @Override
    public void initListener() {
    }
}
