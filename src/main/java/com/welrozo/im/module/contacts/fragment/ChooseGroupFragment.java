/*
 * Lists the user's groups for the contact chooser and picks one with a single tap: the tapped
 * group goes to mActivity and the selection completes at once. The presenter supplies the list in
 * initData. A group observer set up in onCreate removes groups the user has left (type 10) and
 * reloads the list when one is joined (type 11), and onDestroy removes it under the same
 * class-name key. Unlike the friend page, no required, disabled or selected marks are computed
 * here, so beans keep the flags the presenter gave them.
 */
package com.welrozo.im.module.contacts.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.observer.IGroupObserver;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.adapter.SelecteGroupAdapter;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.presenter.ChooseContactPresenter;
import com.welrozo.im.sdk.ModuleResultCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择群
 */
public class ChooseGroupFragment extends BaseContactChooseFragment {
    public static String TAG = "ChooseGroupFragment";
    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.rv_selected_group)
    RecyclerView rvSelectedGroup;
    private SelecteGroupAdapter mAdapter;
    private ChooseContactPresenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听群组信息改变
        UCSContacts.getGroupObservable().registerObserver(getClass().getSimpleName(), new IGroupObserver() {
            @Override
            public void notifyObserver(int type, Object object) {
                List<Integer> leaveGroupIds = null;
                switch (type) {
                    case 10://退出群
                        // A null or empty id list leaves the rows as they are; types other than 10
                        // and 11 do nothing.
                        if (object != null) {
                            leaveGroupIds = (List<Integer>) object;
                            if (SDTextUtil.isEmptyList(leaveGroupIds)) {
                                return;
                            }
                            //如果有,则在列表中删除已退出的群
                            if(!SDTextUtil.isEmptyList(mAdapter.getData())){
                                // For each id only the first matching row is removed, because of
                                // the break, and the list is redrawn once after all removals.
                                // Example: ids [5, 9] against rows 3, 5, 9 leave only row 3.
                                for (int leaveGroupId : leaveGroupIds) {
                                    //循环所有群，如果群的id和收到的id相同则直接移除
                                    Iterator<ChooseContactsBean> iterator = mAdapter.getData().iterator();
                                    while (iterator.hasNext()) {
                                        ChooseContactsBean groupInfo = iterator.next();
                                        if (leaveGroupId == groupInfo.getUserIdInt()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;

                    case 11://加入群
                        // Joining reloads the whole list rather than inserting the new group.
                        initData();
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_group;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChooseContactPresenter(this);
    }

    @Override
    protected void initView() {
        //初始化头部布局
        initHeadView();
        //设置recycler
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelectedGroup.setLayoutManager(manager);
        // The list starts empty and is filled by initData.
        mAdapter = new SelecteGroupAdapter(null);
        rvSelectedGroup.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        //获取自己的群列表
        mPresenter.getMyAllGroupList(new ReqCallback<List<ChooseContactsBean>>() {
            @Override
            public void onCallback(int code, String reason, List<ChooseContactsBean> groupList) {
                // An OK code with an empty list also shows the toast and keeps the previous rows.
                if (code == ModuleResultCode.OK && !SDTextUtil.isEmptyList(groupList)) {
                    mAdapter.setNewData(groupList);
                } else {
                    SDToastUtils.showShortToast(reason);
                }
            }
        });
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Group picking is always single: a tap on any selectable row ends the selection.
                if (mActivity == null) {
                    return;
                }
                ChooseContactsBean data = mAdapter.getItem(position);
                if (data == null) {
                    return;
                }
                // 已经选择不允许再选择
                if (data.isRequired() || data.isDisabled()) {
                    return;
                }
                mActivity.addUserSelect(data);
                mActivity.completeSelect();
            }
        });
    }

    private void initHeadView() {
        mContactsHeaderView
                .setHeaderTitleText(R.string.layout_contactlist_fun_group)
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

    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        // Returns a new list over the same beans, so callers can reorder or trim it without
        // affecting the adapter.
        return new ArrayList<ChooseBaseBean>(mAdapter.getData());
    }

    @Override
    public void onDestroy() {
        // Uses the same key as the registration in onCreate.
        UCSContacts.getGroupObservable()
                .unRegisterObserver(getClass().getSimpleName());
        super.onDestroy();
    }
}
