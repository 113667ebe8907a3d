/*
 * Lets the user pick several members of the group mActivity.mGroupId, while
 * ChooseFromGroupActivity keeps the chosen members in selectedMember. The presenter loads the
 * members behind a progress dialog, and patchData marks each member whose user number is already
 * in that map. Taps toggle a member's mark and add it to or remove it from the activity. A search
 * row in the list header passes the group to the activity's search helper, showing the page again
 * re-marks the rows from the map, and the OK action asks the activity to deliver the result.
 */
package com.welrozo.im.module.contacts.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.BaseFragment;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.adapter.ChooseGroupMemberAdapter;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;
import com.welrozo.im.module.contacts.choose.ChooseFromGroupActivity;
import com.welrozo.im.module.contacts.presenter.ChooseGroupMemberPresenter;
import com.welrozo.im.sdk.ModuleResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员
 */
public class ChooseGroupMemberFragment extends BaseFragment {
    public static String TAG = "ChooseGroupMemberFragment";
    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.rv_selected_friend)
    RecyclerView rvSelectedFriend;
    private ChooseGroupMemberPresenter mPresenter;
    private ChooseGroupMemberAdapter mAdapter;
    private ChooseFromGroupActivity mActivity;

    @Override
    protected int getLayoutId() {
        // Reuses the friend chooser layout, which has the same header and list ids.
        return R.layout.fragment_choose_friend;
    }

    @Override
    protected void initPresenter() {
        // This page works only inside ChooseFromGroupActivity; any other host activity is finished
        // and no presenter is created.
        if(getActivity() instanceof ChooseFromGroupActivity){
            mActivity = (ChooseFromGroupActivity) getActivity();
        }
        if(mActivity == null){
            getActivity().finish();
            return;
        }
        mPresenter = new ChooseGroupMemberPresenter(this);
    }

    @Override
    protected void initView() {
        //初始化头部布局
        initHeadView();
        //设置recycler
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelectedFriend.setLayoutManager(manager);
        mAdapter = new ChooseGroupMemberAdapter(null);
        rvSelectedFriend.setAdapter(mAdapter);

        //添加头部的搜索布局
        View headerView = getLayoutInflater().inflate(R.layout.layout_group_member_search, null, false);
        mAdapter.setHeaderView(headerView);
        //添加头部搜索布局和空页面
        mAdapter.setHeaderAndEmpty(true);

        //初始化搜索布局
        headerView.findViewById(R.id.mLayoutSessionListSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mActivity == null){
                    return;
                }
                // Passes the group id, page type 3 and multi-search on to the helper, which opens
                // the search.
                Bundle bundle = new Bundle();
                bundle.putInt("group_id",mActivity.mGroupId);
                bundle.putInt("group_member_page_type",3);
                bundle.putBoolean("is_multi_search",true);
                mActivity.mChooseFromGroupHelper.showSearchGroup(bundle);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChooseGroupMemberBean data = mAdapter.getItem(position);
                if (data == null) {
                    return;
                }

                // The current user's own row ignores taps, so the user cannot select themself.
                if(data.getUserNumber() == UCSChat.getUid()){//不能选择自己
                    return;
                }

                // Each tap flips the mark and mirrors it into the activity, so the rows and
                // selectedMember stay in step.
                if(data.isClickSelected()){
                    data.setClickSelected(false);
                    mAdapter.notifyDataSetChanged();
                    //移除选择该群成员
                    mActivity.removeSelectItem(data);
                }else{
                    data.setClickSelected(true);
                    mAdapter.notifyDataSetChanged();

                    //添加选择群成员
                    mActivity.addSelectItem(data);
                }
            }
        });
    }

    private void initHeadView() {
        mContactsHeaderView
                .setHeaderTitleText(R.string.groupselecttotmactivity_choose_member)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setHeaderRightText(R.string.ok)
                .initShowView(true, false, true, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {
                        // OK delivers the activity's current selection; nothing here checks that
                        // it is non-empty.
                        mActivity.callbackChooseEntResult();
                    }

                    @Override
                    public void onRight2() {

                    }
                });
    }

    private void getData(){
        // The callback dismisses the dialog on both success and failure.
        showProDialog();
        mPresenter.getGroupMember(mActivity.mGroupId, new ReqCallback<ArrayList<ChooseGroupMemberBean>>() {
            @Override
            public void onCallback(int code, String reason, ArrayList<ChooseGroupMemberBean> data) {
                dismissProDialog();
                // An OK code with no members shows the toast and leaves the rows unchanged.
                if(code == ModuleResultCode.OK && !SDTextUtil.isEmptyList(data)){
                    patchData(data);
                }else{
                    SDToastUtils.showShortToast(reason);
                }
            }
        });

    }

    private void patchData(List<ChooseGroupMemberBean> data){
        // Every member's mark is reset from the map, so a member dropped from selectedMember
        // elsewhere is unmarked as well; the list then replaces the adapter's data.
        for(ChooseGroupMemberBean member :data){
            if(mActivity.selectedMember.containsKey(member.getUserNumber())){//已经选择
                member.setClickSelected(true);
            }else{
                member.setClickSelected(false);
            }
        }

        mAdapter.setNewData(data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With no rows a fresh load starts; otherwise the existing rows are re-marked from
        // selectedMember, which picks up changes made while the page was hidden.
        if(!hidden){
            if(SDTextUtil.isEmptyList(mAdapter.getData())){
                getData();
            }else{
                patchData(mAdapter.getData());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back in the header is passed on to the host activity's own back handling.
        getActivity().onBackPressed();
    }
}
