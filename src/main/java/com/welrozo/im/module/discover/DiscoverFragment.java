/*
 * A main-tab fragment that lists the posts held by SNSClient and keeps the tab's unread mark in
 * step with what the user sees. Posts are re-read from SNSClient on the first data load and each
 * time UCSSnsManager signals new unread items. That signal comes through a listener registered
 * under this class's simple name and removed again in onDestroyView. Whenever the tab is visible,
 * the manager's unread state is cleared: on load, on being shown again, or when the host asks to
 * clean the corner mark.
 */
package com.welrozo.im.module.discover;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.thinksns.sociax.SNSClient;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.manager.UCSSnsManager;
import com.welrozo.im.module.main.AMainTabFragment;
import com.welrozo.im.module.main.IMainFragmentView;

import java.util.List;

/**
 * 发现 tab: 企业动态(SNS)列表, 查看后清除 tab 上的未读标志
 */
public class DiscoverFragment extends AMainTabFragment<Object> implements IMainFragmentView {
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * Created with no data; showPosts replaces its contents every time.
     */
    private BaseQuickAdapter<SNSClient.Post, BaseViewHolder> mAdapter;

    public static DiscoverFragment newInstance(String title) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = getDefaultBundle(title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {
        View root = getView();
        ((TextView) root.findViewById(R.id.mTVTitle)).setText(getTitleName());
        mTvEmpty = root.findViewById(R.id.tv_empty);
        mRecyclerView = root.findViewById(R.id.rv_discover);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows author, content and the post time formatted as "yyyy-MM-dd HH:mm".
        mAdapter = new BaseQuickAdapter<SNSClient.Post, BaseViewHolder>(R.layout.item_discover_post, null) {
            @Override
            protected void convert(BaseViewHolder helper, SNSClient.Post item) {
                helper.setText(R.id.tv_post_author, item.author);
                helper.setText(R.id.tv_post_content, item.content);
                helper.setText(R.id.tv_post_time, DateFormat.format("yyyy-MM-dd HH:mm", item.time));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since showPosts uses mAdapter and mTvEmpty.
        showPosts();
        // Unread is cleared only if the tab is actually showing. A hidden tab keeps its mark until
        // onHiddenChanged reports it visible.
        if (!isHidden()) {
            UCSSnsManager.getInstance(UCSChatApplication.getContext()).clearUnRead();
        }
    }

    @Override
    public void initListener() {
        UCSSnsManager.getInstance(UCSChatApplication.getContext()).addListener(DiscoverFragment.class.getSimpleName(),
                new UCSSnsManager.UCSSnsUnReadCountListener() {
                    @Override
                    public void notifyUnRead() {
                        // The check keeps a late notification from touching the views of a
                        // destroyed fragment.
                        if (!isDestroy()) {
                            showPosts();
                        }
                    }
                });
    }

    /**
     * Takes a fresh snapshot of SNSClient's posts on each call and toggles the empty text, so no
     * posts shows the empty view instead of a blank list.
     */
    private void showPosts() {
        List<SNSClient.Post> posts = SNSClient.getInstance().getPosts();
        mAdapter.setNewData(posts);
        mTvEmpty.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UCSSnsManager.getInstance(UCSChatApplication.getContext()).clearUnRead();
        }
    }

    @Override
    public String getTabDefaultTitleName() {
        return UCSChatApplication.getContext().getString(R.string.main_tab_title_discover);
    }

    @Override
    public void onClickTab() {
    }

    @Override
    public void onDoubleClickTab() {
        // Double-tapping the tab jumps the list back to its first post.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void cleanCornerMark() {
        UCSSnsManager.getInstance(UCSChatApplication.getContext()).clearUnRead();
    }

    @Override
    public void onDestroyView() {
        // Removing by the same key used in initListener stops notifications from reaching views
        // that are being torn down.
        UCSSnsManager.getInstance(UCSChatApplication.getContext()).removeListener(DiscoverFragment.class.getSimpleName());
        super.onDestroyView();
    }
}
