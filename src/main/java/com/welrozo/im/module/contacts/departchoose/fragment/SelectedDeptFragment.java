/*
 * Lists the departments held in the host activity's selected map and lets the user delete them one
 * by one. initView sets up the header and an empty adapter, and initData fills the adapter from
 * the map's values. onHiddenChanged reloads the list each time the fragment is shown again, so
 * selections changed on other pages appear here. A delete goes to the activity through
 * removeDeptSelectId and is then mirrored in the adapter's own list.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.departchoose.adapter.SelectedJobAdapter;
import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选部门 fragment
 */

public class SelectedDeptFragment extends BaseChooseDepartFragment {
    /**
     * This is a public static field that is not final, used as this fragment's tag string.
     */
    public static String TAG = "SelectedDeptFragment";

    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.rv_selected_list)
    RecyclerView rvSelectedList;

    private SelectedJobAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_member;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        initHeadView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelectedList.setLayoutManager(layoutManager);
        // The adapter starts with no data, and initData fills it, so initView must run before
        // initData.
        mAdapter = new SelectedJobAdapter(null);
        rvSelectedList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The values are copied into a new list, so deleting rows in the adapter does not touch
        // the activity's map. The map is changed only through removeDeptSelectId.
        mAdapter.setNewData(new ArrayList<>(mActivity.mSelectedDepartsList.values()));
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row reacts; taps on other child views are ignored.
                if (view.getId() == R.id.iv_delete_selected) {
                    IncomeDeptBean bean = mAdapter.getItem(position);
                    // A null item ends handling, leaving both the activity and the list unchanged.
                    if (bean == null) return;
                    mActivity.removeDeptSelectId(bean);
                    // The row is removed after the activity has been updated, and the whole list
                    // is redrawn. For example, deleting position 1 of three rows leaves two rows.
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initHeadView() {
        mContactsHeaderView
                .setHeaderTitleText(R.string.select_user_activity_selected)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .initShowView(true, false, false, false)   //设置 左右是否显示
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        // The left header icon acts as back; the right slots are hidden and have
                        // empty handlers.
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is refreshed only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        // This page supplies no list of its own and returns null.
        return null;
    }
}
