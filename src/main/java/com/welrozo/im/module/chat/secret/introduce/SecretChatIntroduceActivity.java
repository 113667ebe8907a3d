/*
 * Shows a static page explaining secret chat, with a header whose back icon returns to the
 * previous screen. Its presenter, data and listener hooks are empty.
 */
package com.welrozo.im.module.chat.secret.introduce;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.widget.HeaderView;

/**
 * Description :  阅后即焚介绍页面
 */
public class SecretChatIntroduceActivity extends BaseActivity {

    @BindView(R.id.mHeaderView)
    HeaderView       mHeaderView;

    /**
     * Starts the page from any Context with a plain Intent that carries no extras.
     */
    public static void startThisActivity(Context context){
        Intent intent = new Intent(context,SecretChatIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_chat_introduce;
    }

    @Override
    protected void initView() {
        // Only the left button does anything: it goes back. Both right-side callbacks are left
        // empty.
        mHeaderView.setHeaderTitleText(R.string.secret_chat)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {

                    }

                    @Override
                    public void onRight2() {

                    }
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {

    }
}
