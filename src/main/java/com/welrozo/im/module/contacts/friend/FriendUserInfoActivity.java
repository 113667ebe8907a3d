/*
 * Shows another user's profile and lets the viewer add or remove that user as a friend. The user
 * id comes from the Intent in initView. initData then makes two independent calls, one for the
 * public profile and one for the viewer's whole friend list, and the second decides isFriend and
 * the button text. A successful add or delete simply runs initData again, so both the profile and
 * the button are reloaded from the server rather than flipped locally.
 */
package com.welrozo.im.module.contacts.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.friend.FriendListResponse;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.contacts.result.friend.FriendChangeResponse;
import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserPublicInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.friend.UCSFriendInfo;

/**
 * 好友资料: 头像、昵称、用户 ID, 添加或删除好友
 */
public class FriendUserInfoActivity extends BaseActivity {
    private static final String USER_ID = "user_id";

    HeaderView mContactsHeaderView;
    ImageView ivHead;
    TextView tvName;
    TextView tvUserId;
    LinearLayout llUserHead;
    LinearLayout llFile;
    LinearLayout llRoamMsg;
    RelativeLayout rlCreateGroupChat;
    LinearLayout llMsgClear;
    TextView tvAddRemoveFriend;
    LinearLayout llAddRemoveFriend;

    private int mUserId;
    private boolean isFriend;

    public static void startThisActivity(Context context, int userId) {
        Intent intent = new Intent(context, FriendUserInfoActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_user_info;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // Read here rather than in initData, so initData, and the reload after a friend change,
        // rely on initView having run first; a missing extra gives 0.
        mUserId = getIntent().getIntExtra(USER_ID, 0);
        mContactsHeaderView.setHeaderTitleText(R.string.user_info_title)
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
        tvUserId.setText(getString(R.string.user_id_format, mUserId));
    }

    @Override
    protected void initData() {
        UCSAccount.getPublicInfo(this, mUserId, new IResultReceiver<PublicInfoResponse>() {
            @Override
            public void complete(PublicInfoResponse response) {
                // Stops on failure or a missing nested result, leaving the name and avatar
                // unchanged.
                if (!response.isSuccess() || response.getResult() == null || response.getResult().getResult() == null) {
                    return;
                }
                UCSUserPublicInfo info = response.getResult().getResult();
                tvName.setText(info.getNickName());
                String url = SDTextUtil.isEmpty(info.getAvatar()) ? info.getNickName() : info.getAvatar();
                GlideUtils.loadCircleImage(ivHead, url, R.drawable.face_male);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        UCSContacts.getFriendList(this, new IResultReceiver<FriendListResponse>() {
            @Override
            public void complete(FriendListResponse response) {
                // Reset before scanning so that a reload after deleting a friend clears the old
                // true.
                isFriend = false;
                if (response.isSuccess() && response.getResult() != null) {
                    // Scans the whole list linearly by uid; a failed reply leaves isFriend false,
                    // so the button then offers to add.
                    for (UCSFriendInfo info : response.getResult()) {
                        if (info.getUid() == mUserId) {
                            isFriend = true;
                        }
                    }
                }
                tvAddRemoveFriend.setText(isFriend ? R.string.delete_friend : R.string.add_friend);
                // Made visible here once isFriend has been computed for this reply.
                llAddRemoveFriend.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    public void onViewClicked(View view) {
        // Only the add/remove row is handled; clicks from any other view return at once.
        if (view.getId() != R.id.ll_add_remove_friend) {
            return;
        }
        IResultReceiver<FriendChangeResponse> receiver = new IResultReceiver<FriendChangeResponse>() {
            @Override
            public void complete(FriendChangeResponse result) {
                // On success initData fetches both the profile and the friend list again, which
                // flips the button text; on failure the server message is shown when there is one.
                if (result.isSuccess()) {
                    initData();
                } else if (!SDTextUtil.isEmpty(result.getMessage())) {
                    SDToastUtils.showShortToast(result.getMessage());
                }
            }

            @Override
            public void onException(Throwable e) {
                SDToastUtils.showShortToast(e.getMessage());
            }
        };
        // The current isFriend picks the call: delete when the user is already a friend, add
        // otherwise.
        if (isFriend) {
            UCSContacts.deleteFriend(this, mUserId, receiver);
        } else {
            UCSContacts.addFriend(this, mUserId, receiver);
        }
    }
}
