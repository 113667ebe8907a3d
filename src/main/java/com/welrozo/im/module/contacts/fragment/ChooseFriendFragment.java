/*
 * Lists the user's friends for the contact chooser run by mActivity, in single- or multi-choose
 * mode, and keeps each row's required, disabled and selected marks in step with the activity's
 * requiredUsers, disabledUsers and mSelectedUsers. The presenter fetches the list, and
 * patchPageDataList then marks each bean from those sets and reports the select-all state back to
 * the activity. Taps and select-all calls flip the marks and copy them into the activity's
 * selection. Friend and user-info observers set up in onCreate refetch or prune the list, and
 * onDestroy removes them under the same class-name key.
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
import com.welrozo.account.UCSAccount;
import com.welrozo.account.observer.IUserInfoChnageObserver;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.observer.IFriendObserver;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.SelectAllListener;
import com.welrozo.im.module.contacts.adapter.ChooseFriendContactAdapter;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.presenter.ChooseContactPresenter;
import com.welrozo.im.sdk.ModuleResultCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择好友
 */
public class ChooseFriendFragment  extends BaseContactChooseFragment implements SelectAllListener {
    public static String TAG = "ChooseFriendFragment";
    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.rv_selected_friend)
    RecyclerView rvSelectedFriend;
    private ChooseFriendContactAdapter mAdapter;
    private ChooseContactPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //监听用户信息变化,刷新列表
        UCSAccount
                .getUserChangeObservable()
                .registerObserver(getClass().getSimpleName(), new IUserInfoChnageObserver() {//用户信息变化
                    @Override
                    public void onUserInfoChange(int type, ArrayList<Integer> userNumberArray) {
                        // A null or empty id list means nothing to refresh; any changed user
                        // reloads the whole friend list.
                        if(SDTextUtil.isEmptyList(userNumberArray)){
                            return;
                        }
                        initData();

                    }
                });

        // Registered under the class-name key that onDestroy later removes; type 0 carries the ids
        // of removed friends, type 1 reloads the list, and any other type is ignored.
        UCSContacts.getFriendObservable().registerObserver(getClass().getSimpleName(), new IFriendObserver() {
            @Override
            public void notifyObserver(int type, Object object) {
                List<Integer> uids;
                switch (type) {
                    case 0://删除好友
                        // A payload that is not a list of integers throws inside this block and is
                        // only logged, so the list is then not reloaded.
                        try{
                            uids= (List<Integer>) object;
                            // Rows are removed locally first so they disappear at once, then
                            // initData reloads and re-marks the list through the presenter.
                            removeItemData(uids);
                            initData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case 1://新好友
                        initData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_friend;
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
        rvSelectedFriend.setLayoutManager(manager);
        // The adapter's list starts empty; initData fills it later.
        mAdapter = new ChooseFriendContactAdapter(null);
        rvSelectedFriend.setAdapter(mAdapter);

        // The adapter learns the mode only when a host activity is present, otherwise it keeps its
        // default.
        if(mActivity != null){
            mAdapter.setMulti(mActivity.isMultiChoose);
        }
    }

    @Override
    protected void initData() {
        // The presenter gets the current mode and disabled users before every fetch, since
        // initData runs again on observer events and when the page is shown with no rows.
        if(mActivity != null){
            mPresenter.setMultiChoose(mActivity.isMultiChoose);
            mPresenter.setDisabledUsers(mActivity.disabledUsers);
        }

        //获取自己的好友列表
        mPresenter.getMyFriendList(new ReqCallback<List<ChooseContactsBean>>() {
            @Override
            public void onCallback(int code, String reason, List<ChooseContactsBean> friendList) {
                // An OK code with an empty list also takes the toast branch and keeps the old
                // rows; only a non-empty result replaces the data and is re-marked.
                if(code == ModuleResultCode.OK && !SDTextUtil.isEmptyList(friendList)){
                    mAdapter.setNewData(friendList);
                    patchPageDataList();
                }else{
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
                ChooseContactsBean data = mAdapter.getItem(position);
                if(data == null){
                    return;
                }
                if(mActivity == null){
                    return;
                }
                // 已经选择不允许再选择
                if(data.isRequired() || data.isDisabled()){
                    return;
                }
                // Single choose hands the tapped friend to the activity and finishes at once;
                // multi choose toggles the bean's mark and mirrors it into the activity's
                // selection.
                if(!mActivity.isMultiChoose){//单选
                    mActivity.addUserSelect(data);
                    mActivity.completeSelect();
                }else{//多选
                    if(data.isClickSelected()){
                        data.setClickSelected(false);
                        mAdapter.notifyDataSetChanged();

                        mActivity.removeUserSelectId(data);
                    }else{
                        data.setClickSelected(true);
                        mAdapter.notifyDataSetChanged();

                        //添加选择人
                        mActivity.addUserSelect(data);
                    }
                }
            }
        });
    }

    @Override
    public void selectAllClick(boolean isAllSelect) {
        setAllSelect(isAllSelect);
    }

    /**
     * Marks are changed first, then the activity is updated: both branches pass the same set of
     * selectable beans (neither required nor disabled), so select all adds them, clearing removes
     * them, and required picks are never touched.
     */
    public void setAllSelect(boolean isAllSelect) {
        // 修改数据
        changeAllSelectDataAndUI(isAllSelect);
        if(mActivity == null){
            return;
        }

        if(isAllSelect){//全选
            mActivity.addUserSelectIdList(getFragmentAllUnSelectIdList());
        }else{
            mActivity.removeUserSelectIdList(getFragmentAllUnSelectIdList());
        }
    }

    /**
     * 根据好友的Id删除Item
     * @param deleteFriendIds
     */
    private void removeItemData(List<Integer> deleteFriendIds){
        // A null or empty id list returns early, without even redrawing the list.
        if(SDTextUtil.isEmptyList(deleteFriendIds)){
            return;
        }
        if(!SDTextUtil.isEmptyList(mAdapter.getData())){
            Iterator<ChooseContactsBean> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                ChooseContactsBean item = iterator.next();
                if (item == null) {
                    continue;
                }
                // Each row is compared with every deleted id; null rows are skipped and stay in
                // the list.
                for (int userId : deleteFriendIds) {
                    if (item.getUserIdInt() == userId) {
                        iterator.remove();
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initHeadView() {
        mContactsHeaderView
                .setHeaderTitleText(R.string.select_friend)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setHeaderRightText(R.string.ok)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {
                        if(mActivity == null){
                            return;
                        }
                        mActivity.completeSelect();
                    }

                    @Override
                    public void onRight2() {

                    }
                });
        if(mActivity != null && mActivity.isMultiChoose){
            mContactsHeaderView.initShowView(true,false,true,false);
        }else{
            mContactsHeaderView.initShowView(true,false,false,false);
        }
    }

    /**
     * 获取该页面可选择(非必选、非禁用)的数据集合
     */
    private List<ChooseContactsBean> getFragmentAllUnSelectIdList(){
        // Returns the beans themselves, not ids; an empty adapter gives an empty list, never null.
        List<ChooseContactsBean> allUnSelectIds = new ArrayList<>();
        if(SDTextUtil.isEmptyList(mAdapter.getData())){
            return allUnSelectIds;
        }
        for(int i= 0 ; i<mAdapter.getData().size();i++){
            if(mAdapter.getData().get(i).isRequired() || mAdapter.getData().get(i).isDisabled()){
                continue;
            }
            allUnSelectIds.add(mAdapter.getData().get(i));
        }
        return allUnSelectIds;
    }

    /**
     * 改变全选
     */
    private void changeAllSelectDataAndUI(boolean isAllSelect){
        if(SDTextUtil.isEmptyList(mAdapter.getData())){
            return;
        }
        for(int i= 0 ; i<mAdapter.getData().size();i++){
            if(mAdapter.getData().get(i).isRequired() || mAdapter.getData().get(i).isDisabled()){
                continue;
            }
            mAdapter.getData().get(i).setClickSelected(isAllSelect);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: with no rows it fetches, otherwise it recomputes every mark from the
        // activity's current sets and redraws.
        if(!hidden){
            if(SDTextUtil.isEmptyList(mAdapter.getData())){
                initData();
            }else{
                patchPageDataList();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 适配页面列表数据
     */
    private void patchPageDataList(){
        if(SDTextUtil.isEmptyList(mAdapter.getData())){
            return;
        }
        if(mActivity == null){
            return;
        }
        // isAllSelect stays true only if every row that is not required is selected;
        // isLayoutVisibility stays true only if every row is required. Example: rows A required, B
        // selected, C disabled give false and false; a list of only required rows gives true and
        // true.
        boolean isAllSelect = true;
        boolean isLayoutVisibility = true;
        for(ChooseContactsBean data :mAdapter.getData()){
            // All three marks are cleared first so no bean keeps a flag from an earlier pass.
            data.setRequired(false);
            data.setDisabled(false);
            data.setClickSelected(false);
            // Required takes priority over disabled and selected, and a required row changes
            // neither isAllSelect nor isLayoutVisibility.
            if(mActivity.requiredUsers.contains(data.getUserIdInt())){
                data.setRequired(true);
                continue;
            }

            if(mActivity.disabledUsers.contains(data.getUserIdInt())){
                data.setDisabled(true);
                isAllSelect = false;
            }else if(mActivity.mSelectedUsers.containsKey(data.getUserIdInt())){
                // When the activity's stored bean for this user has an empty avatar, it is
                // replaced by this list's bean; the row is marked selected either way.
                if(SDTextUtil.isEmpty(mActivity.mSelectedUsers.get(data.getUserIdInt()).getAvatar())){
                    mActivity.mSelectedUsers.put(data.getUserIdInt(),data);
                }
                data.setClickSelected(true);
            }else{
                isAllSelect = false;
            }

            isLayoutVisibility = false;
        }

        // The select-all state is reported only in multi-choose mode.
        if(mActivity.isMultiChoose){
            mActivity.setAllSelect(isAllSelect);
            mActivity.setAllSelectLayoutVisibility(isLayoutVisibility);
        }



    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        // A new list is returned, so callers can change it without touching the adapter's rows;
        // the beans themselves are shared.
        return new ArrayList<ChooseBaseBean>(mAdapter.getData());
    }

    @Override
    public void onDestroy() {
        //释放好友列表监听
        UCSContacts.getFriendObservable().unRegisterObserver(getClass().getSimpleName());
        UCSAccount.getUserChangeObservable().unRegisterObserver(getClass().getSimpleName());
        super.onDestroy();
    }
}
