/*
 * Searches the members of one group by name and toggles their selection in the host
 * ChooseFromGroupActivity. Members are fetched once into mMembers when data loads, and each search
 * filters that copy locally. Every toggle goes through the host's add and remove methods, and the
 * host's selectedMember map is the single source of the selected state shown here.
 */
package com.welrozo.im.module.contacts.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.simba.base.BaseFragment;
import com.simba.base.BasePresenter;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.contacts.adapter.ChooseGroupMemberAdapter;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;
import com.welrozo.im.module.contacts.choose.ChooseFromGroupActivity;
import com.welrozo.im.module.contacts.presenter.ChooseGroupMemberPresenter;
import com.welrozo.im.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索群成员(按名称), 点击切换选中
 */
public class SearchGroupMemberFragment extends BaseFragment<BasePresenter> {
    public static String TAG = "SearchGroupMemberFragment";

    private ChooseGroupMemberAdapter mAdapter;
    private final List<ChooseGroupMemberBean> mMembers = new ArrayList<>();
    private ChooseFromGroupActivity mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_group_member;
    }

    @Override
    protected void initPresenter() {
        // The host is cast without a check, so this page works only inside
        // ChooseFromGroupActivity.
        mActivity = (ChooseFromGroupActivity) getActivity();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChooseGroupMemberAdapter(new ArrayList<ChooseGroupMemberBean>());
        recyclerView.setAdapter(mAdapter);
        getView().findViewById(R.id.tv_cancel).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        // Needs a "group_id" argument; until the reply arrives mMembers is empty and every search
        // returns nothing.
        new ChooseGroupMemberPresenter(this).getGroupMember(getArguments().getInt("group_id"), (code, reason, data) -> {
            mMembers.clear();
            mMembers.addAll(data);
        });
    }

    @Override
    public void initListener() {
        SearchEditText etSearch = getView().findViewById(R.id.et_search);
        etSearch.setSearchListenerInterface(new SearchEditText.SearchListenerInterface() {
            @Override
            public void searchKey(String key) {
                search(key);
            }

            @Override
            public void cancelSearch() {
                // Cancelling clears the results rather than showing all members.
                mAdapter.setNewData(new ArrayList<ChooseGroupMemberBean>());
            }

            @Override
            public void textChange(String text) {
                search(text);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseGroupMemberBean bean = mAdapter.getItem(position);
            // The current user's own entry cannot be toggled.
            if (bean == null || bean.getUserNumber() == UCSChat.getUid()) {
                return;
            }
            // Toggles by the member's user number: a number already in selectedMember is removed,
            // an absent one is added.
            if (mActivity.selectedMember.containsKey(bean.getUserNumber())) {
                mActivity.removeSelectItem(bean);
            } else {
                mActivity.addSelectItem(bean);
            }
            // The flag is read back from the host's map after the change, so the row shows what
            // the host actually kept rather than assuming the toggle took effect.
            bean.setClickSelected(mActivity.selectedMember.containsKey(bean.getUserNumber()));
            mAdapter.notifyDataSetChanged();
        });
    }

    private void search(String key) {
        List<ChooseGroupMemberBean> result = new ArrayList<>();
        // Matching is case-insensitive with Locale.ROOT, so the result does not depend on the
        // device language; for example the key " Li " matches "Lily" and "Ali", and a blank key
        // gives an empty result.
        String lower = key.trim().toLowerCase(Locale.ROOT);
        if (!lower.isEmpty()) {
            for (ChooseGroupMemberBean bean : mMembers) {
                if (bean.getName() != null && bean.getName().toLowerCase(Locale.ROOT).contains(lower)) {
                    // Each hit's flag is refreshed from the host, so selections made since the
                    // last search show correctly.
                    bean.setClickSelected(mActivity.selectedMember.containsKey(bean.getUserNumber()));
                    result.add(bean);
                }
            }
        }
        mAdapter.setNewData(result);
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }
}
