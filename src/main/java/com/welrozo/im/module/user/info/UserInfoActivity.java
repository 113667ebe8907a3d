/*
 * Shows the logged-in user's nickname, user number, mobile number and avatar, taken from
 * UCSChat.getUserInfoEntity, on a read-only screen. The header shows only a back icon, which
 * finishes the screen. The right-side header callbacks are empty because those buttons are hidden.
 */
package com.welrozo.im.module.user.info;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.account.entity.UserInfoEntity;

/**
 * 个人信息: 当前登录用户的头像、昵称、用户 ID 和手机号
 */
public class UserInfoActivity extends BaseActivity {

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        HeaderView headerView = findViewById(R.id.mContactsHeaderView);
        headerView.setHeaderTitleText(R.string.user_info_title)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .initShowView(true, false, false, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        finish();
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
    protected void initData() {
        UserInfoEntity entity = UCSChat.getUserInfoEntity();
        // With no user info, every field keeps whatever text the layout gives it and no avatar
        // load is started.
        if (entity == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_nick_name)).setText(entity.getNickName());
        ((TextView) findViewById(R.id.tv_user_id)).setText(String.valueOf(entity.getUserNumber()));
        ((TextView) findViewById(R.id.tv_mobile)).setText(entity.getMobile());
        // When the avatar is empty, the nickname is passed to GlideUtils in its place.
        // R.drawable.face_male is the placeholder image given with either value.
        String url = SDTextUtil.isEmpty(entity.getAvatar()) ? entity.getNickName() : entity.getAvatar();
        GlideUtils.loadCircleImage(findViewById(R.id.iv_avatar), url, R.drawable.face_male);
    }

    @Override
    public void initListener() {
    }
}
