/*
 * Loads the user's friends through ChooseContactPresenter and lists them by name with a round
 * avatar. Tapping a friend opens SecretChatWindowActivity for that friend and closes this picker.
 * The adapter starts empty and is filled only when the presenter reports OK. Any other result
 * shows the reason as a toast and leaves the list empty.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.BaseActivity;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.presenter.ChooseContactPresenter;
import com.welrozo.im.sdk.ModuleResultCode;

/**
 * 选择好友发起密聊: a tap on a friend opens the secret chat window with them.
 */
public class ChooseToChatActivity extends BaseActivity<ChooseContactPresenter> {

    private BaseQuickAdapter<ChooseContactsBean, BaseViewHolder> mAdapter;

    public static void startThisActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseToChatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_to_chat;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChooseContactPresenter(this);
    }

    @Override
    protected void initView() {
        HeaderView headerView = findViewById(R.id.mHeaderView);
        // Only the left back icon is shown, and the two right actions do nothing.
        headerView.setHeaderTitleText(R.string.secret_choose_contact)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .initShowView(true, false, false, false)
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
        RecyclerView recyclerView = findViewById(R.id.mRVFriend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data; rows appear only after setNewData in initData.
        mAdapter = new BaseQuickAdapter<ChooseContactsBean, BaseViewHolder>(R.layout.item_choose_to_chat, null) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseContactsBean item) {
                helper.setText(R.id.mTVName, item.getName());
                GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.mIVAvatar), item.getAvatar(), item.getDefaultAvatar());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Each OK callback replaces the whole list rather than appending to it.
        mPresenter.getMyFriendList((code, reason, friendList) -> {
            if (code == ModuleResultCode.OK) {
                mAdapter.setNewData(friendList);
            } else {
                SDToastUtils.showShortToast(reason);
            }
        });
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem returns null for a position outside the data, so a click on such a row is
            // ignored.
            ChooseContactsBean friend = mAdapter.getItem(position);
            if (friend == null) {
                return;
            }
            // Calling finish after the start removes this picker, so back from the chat window
            // does not return here.
            SecretChatWindowActivity.startThisActivity(this, new ChatIntent(friend.getUserIdInt(), 1));
            finish();
        });
    }
}
