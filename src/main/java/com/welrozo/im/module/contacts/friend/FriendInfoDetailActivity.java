/*
 * Shows a user's public profile and lets the viewer open a single chat with that user. The page
 * first shows the numeric id as the name, then replaces the name and loads the avatar when the
 * account server answers. The send-message button, unless the caller hides it, opens the chat with
 * whichever name is current.
 */
package com.welrozo.im.module.contacts.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.glide.GlideUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.im.module.chat.ChatWindowActivity;
import com.welrozo.im.sdk.IResultReceiver;

/**
 * A user's public info (avatar, name, id) from the account server, with "send message" opening
 * the single chat with the user.
 */
public class FriendInfoDetailActivity extends BaseActivity {

    private static final String USER_ID = "user_id";
    private static final String HIDE_SEND_MESSAGE = "hide_send_message";

    private HeaderView mHeaderView;
    private ImageView mIVAvatar;
    private TextView mTVName;
    private TextView mTVUserId;
    private TextView mTVSendMessage;
    private int mUserId;
    private String mName;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context, so
     * the flag is added only in that case.
     */
    public static void startThisActivity(Context context, int userId, boolean hideSendMessage) {
        Intent intent = new Intent(context, FriendInfoDetailActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(HIDE_SEND_MESSAGE, hideSendMessage);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_detail;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.mHeaderView);
        mIVAvatar = findViewById(R.id.mIVAvatar);
        mTVName = findViewById(R.id.mTVName);
        mTVUserId = findViewById(R.id.mTVUserId);
        mTVSendMessage = findViewById(R.id.mTVSendMessage);
        mHeaderView.initShowView(true, false, false, false).setHeaderLeftText(R.string.chat_back)
                .setHeaderTitleText(R.string.friend_info_title);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0. The id string serves as a first name, so user 1234 shows "1234"
        // until the server replies, and a name exists even if the lookup fails.
        mUserId = getIntent().getIntExtra(USER_ID, 0);
        mName = String.valueOf(mUserId);
        mTVName.setText(mName);
        mTVUserId.setText(getString(R.string.friend_info_id, String.valueOf(mUserId)));
        mTVSendMessage.setVisibility(getIntent().getBooleanExtra(HIDE_SEND_MESSAGE, false) ? View.GONE : View.VISIBLE);
        UCSAccount.getPublicInfo(this, mUserId, new IResultReceiver<PublicInfoResponse>() {
            @Override
            public void complete(PublicInfoResponse response) {
                // Any failure or missing nested result leaves the id-based name in place.
                if (!response.isSuccess() || response.getResult() == null || response.getResult().getResult() == null) {
                    return;
                }
                mName = response.getResult().getResult().getNickName();
                mTVName.setText(mName);
                GlideUtils.loadCircleImage(mIVAvatar, response.getResult().getResult().getAvatar(), R.drawable.chat_default_avatar);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    @Override
    public void initListener() {
        mHeaderView.setChildClickListener(new HeaderView.OnChildClickListener() {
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
        mTVSendMessage.setOnClickListener(v -> {
            // Uses mName as it stands at the tap, so tapping before the reply passes the id
            // string; the page then closes so it is not left behind the chat.
            ChatWindowActivity.startThisActivity(this, mUserId, 1, mName);
            finish();
        });
    }
}
