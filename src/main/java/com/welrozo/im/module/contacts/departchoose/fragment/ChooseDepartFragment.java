/*
 * Browses one enterprise's department tree one level at a time. The pair enterId/deptId names the
 * current node, and getData fetches both its child departments and the breadcrumb path leading to
 * it. Breadcrumb taps, the unfold arrow and the header's left button each change deptId and fetch
 * again. Selection state lives in the host activity's maps, and patchPageDataList copies that
 * state into the row flags after every list load. In single-choice mode a row tap completes the
 * selection at once; in multi-choice mode it toggles the row.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.SelectAllListener;
import com.welrozo.im.module.contacts.adapter.DepartmentTreeTitleAdapter;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.DeparmentTreeTitleEntity;
import com.welrozo.im.module.contacts.departchoose.adapter.ChooseDeptTreeAdapter;
import com.welrozo.im.module.contacts.departchoose.bean.EnterDeptInfoBean;
import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;
import com.welrozo.im.module.contacts.departchoose.presenter.ChooseDeptPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepartFragment extends BaseChooseDepartFragment implements SelectAllListener {
    public static String TAG = ChooseDepartFragment.class.getSimpleName();

    @BindView(R.id.mContactsHeaderView)
    HeaderView mContactsHeaderView;
    @BindView(R.id.rv_enter_dept)
    RecyclerView rvEnterDept;
    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;

    /**
     * Horizontal breadcrumb of the path from the root to the current department. Its last entry is
     * always the department being shown.
     */
    private DepartmentTreeTitleAdapter mHorizantalAdapter;
    private ChooseDeptTreeAdapter mAdapter;

    private ChooseDeptPresenter mPresenter;
    /**
     * Department whose children are listed. "0" is used until setEnterIdDeptId or navigation
     * replaces it, and every fetch sends it.
     */
    private String deptId = "0";
    private int enterId = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new ChooseDeptPresenter(this);
    }

    /**
     * Reads the multi-choice and child-selectable flags from mActivity, so this view setup expects
     * a ChooseDepartActivity host. The empty view is inflated with no parent and attach=false so
     * that the adapter can own it.
     */
    @Override
    protected void initView() {
        initHeadView(true);
        View view = getLayoutInflater().inflate(R.layout.include_department_tree_empty, null,false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEnterDept.setLayoutManager(layoutManager);
        mHorizantalAdapter = new DepartmentTreeTitleAdapter(null);
        rvEnterDept.setAdapter(mHorizantalAdapter);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContactsList.setLayoutManager(listLayoutManager);
        mAdapter = new ChooseDeptTreeAdapter(null);
        mAdapter.setEmptyView(view);
        mAdapter.setMulti(mActivity.isMultiChoose);
        mAdapter.setCanChildSelectable(mActivity.mCanChildSelectable);
        mAdapter.setHeaderAndEmpty(true);
        rvContactsList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void initListener() {
        // The last breadcrumb entry is the current department, so tapping it does nothing. For a
        // path [Root, Sales, East], tapping Sales (position 1) sets deptId to Sales, shows the
        // back-arrow header and reloads. Tapping Root (position 0) shows the root header with the
        // cancel text.
        mHorizantalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DeparmentTreeTitleEntity entity = mHorizantalAdapter.getItem(position);
            if(entity == null){
                return;
            }
            if(position < mHorizantalAdapter.getData().size() -1){
                deptId = entity.getDeptId();
                if (position == 0) {
                    initHeadView(true);
                } else {
                    initHeadView(false);
                }
                getData();

            }
        });

        // Rows marked required or disabled ignore taps. Each accepted tap builds a new
        // IncomeDeptBean from the row, and the activity stores that bean as the selection.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.ll_item_view:
                        EnterDeptInfoBean infoBean = mAdapter.getItem(position);
                        if (infoBean == null) {
                            return;
                        }
                        if(infoBean.isRequired() || infoBean.isDisabled()){
                            return;
                        }
                        IncomeDeptBean incomeDeptBean = new IncomeDeptBean();
                        incomeDeptBean.setId(infoBean.getDeptId());
                        incomeDeptBean.setName(infoBean.getDeptName());
                        incomeDeptBean.setMemberCount(infoBean.getUsersCount());
                        // In multi-choice mode the row flag and the activity's selection are
                        // changed together, so the checkbox and the result stay in step.
                        if (!mActivity.isMultiChoose) {
                            mActivity.addDeptSelect(incomeDeptBean);
                            mActivity.completeSelect();
                        } else {
                            if (infoBean.isClickSelected()) {
                                infoBean.setClickSelected(false);
                                mAdapter.notifyDataSetChanged();
                                mActivity.removeDeptSelectId(incomeDeptBean);
                            } else {
                                infoBean.setClickSelected(true);
                                mAdapter.notifyDataSetChanged();
                                mActivity.addDeptSelect(incomeDeptBean);
                            }
                        }
                        break;

                    // Drilling into a child department can never land on the root, so the header
                    // always switches to back-arrow mode.
                    case R.id.iv_unfold:
                        EnterDeptInfoBean enterDeptInfoBean = mAdapter.getItem(position);
                        if(enterDeptInfoBean == null){
                            return;
                        }
                        deptId = enterDeptInfoBean.getDeptId();
                        initHeadView(false);
                        getData();
                        break;
                }
        });
    }

    @Override
    public void selectAllClick(boolean isAllSelect) {
        setAllSelect(isAllSelect);
    }

    /**
     * This only stores the values. They take effect on the next getData call, such as the one in
     * initData or the reload when the fragment is shown again.
     */
    public void setEnterIdDeptId(int enterId, String deptId) {
        this.enterId = enterId;
        this.deptId = deptId;
    }

    /**
     * 标题栏
     */
    private void initHeadView(boolean isRoot) {
        // The title, right button and click listener are rebuilt on every call. isRoot only
        // decides whether the left button shows the cancel text or the back icon.
        mContactsHeaderView.setHeaderTitleText(R.string.choose_deptartments)
                .setHeaderRightText(R.string.ok)
                .initShowView(true, false, true, false);

        mContactsHeaderView.setChildClickListener(new HeaderView.OnChildClickListener() {
            @Override
            public void onLeft() {
                // With more than one breadcrumb entry, this steps up to the second-to-last entry.
                // For [Root, Sales], deptId becomes Root and the header returns to root mode
                // because the size is 2. With only the root left, the press goes to onBackPressed,
                // which forwards to the activity.
                if (mHorizantalAdapter.getData().size() > 1) {
                    DeparmentTreeTitleEntity entity = mHorizantalAdapter.getItem(mHorizantalAdapter.getData().size() - 2);
                    if(entity == null){
                        return;
                    }
                    deptId = entity.getDeptId();
                    if (mHorizantalAdapter.getData().size() == 2) {
                        initHeadView(true);
                    } else {
                        initHeadView(false);
                    }
                    getData();

                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onRight1() {
                // The right header button finishes the selection with whatever the activity has
                // gathered so far.
                mActivity.completeSelect();
            }

            @Override
            public void onRight2() {

            }
        });

        if (isRoot) {
            mContactsHeaderView.setHeaderLeftText(R.string.cancel)
                    .setHeaderLeftIcon(null);
        } else {
            mContactsHeaderView.setHeaderLeftText("")
                    .setHeaderLeftIcon(R.drawable.icon_back_bg);
        }

    }

    /**
     * Sends two independent requests, and neither callback depends on the other's order. Both
     * callbacks take the returned data as it is, without checking state. The list callback then
     * calls patchPageDataList so that the required, disabled and selected flags are applied to the
     * fresh rows.
     */
    private void getData() {
        mPresenter.getEnterDetail(enterId, deptId,
                new ReqCallback<ArrayList<EnterDeptInfoBean>>() {
                    @Override
                    public void onCallback(int state, String msg, ArrayList<EnterDeptInfoBean> data) {
                        mAdapter.setNewData(data);
                        patchPageDataList();
                    }
                });
        mPresenter.getEnterTitleTree(enterId, deptId,
                new ReqCallback<ArrayList<DeparmentTreeTitleEntity>>() {
                    @Override
                    public void onCallback(int state, String msg, ArrayList<DeparmentTreeTitleEntity> data) {
                           mHorizantalAdapter.setNewData(data);
                           if(!SDTextUtil.isEmptyList(data)){
                               // Scrolls to the last entry so the current department stays visible
                               // in a long path.
                               rvEnterDept.scrollToPosition(data.size() - 1);
                           }
                    }
                });
    }

    /**
     * Works in two passes. The first sets the row flags and refreshes the list. The second adds
     * each row to, or removes it from, the activity's selection. Both passes skip required and
     * disabled rows, so a bulk change never adds or removes them.
     */
    private void setAllSelect(boolean isAllSelect) {
        if(SDTextUtil.isEmptyList(mAdapter.getData())){
            return;
        }
        for(EnterDeptInfoBean infoBean : mAdapter.getData()){
            if(infoBean.isRequired() || infoBean.isDisabled()){
                continue;
            }
            infoBean.setClickSelected(isAllSelect);
        }
        mAdapter.notifyDataSetChanged();

        for(EnterDeptInfoBean infoBean : mAdapter.getData()) {
            if (infoBean.isRequired() || infoBean.isDisabled()) {
                continue;
            }
            IncomeDeptBean incomeDeptBean = new IncomeDeptBean();
            incomeDeptBean.setId(infoBean.getDeptId());
            incomeDeptBean.setName(infoBean.getDeptName());
            incomeDeptBean.setMemberCount(infoBean.getUsersCount());
            if (isAllSelect) {
                mActivity.addDeptSelect(incomeDeptBean);
            } else {
                mActivity.removeDeptSelectId(incomeDeptBean);
            }
        }
    }

    /**
     * Calls super first, which reports to the activity. It then reloads, so the rows and flags are
     * rebuilt from the activity's current selection maps.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_department;
    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        return new ArrayList<>(mAdapter.getData());
    }

    /**
     * Clears all three flags on each row and then derives them again, with required taking
     * priority over disabled, and disabled over selected. allSelect stays true only if every row
     * that is not required is selected and none is disabled. noCanSelectItem stays true only if
     * every row is required. For rows A required, B selected and C unselected, both end up false.
     */
    public void patchPageDataList(){
        if(SDTextUtil.isEmptyList(mAdapter.getData())){
            return;
        }
        boolean allSelect = true;
        boolean noCanSelectItem = true;
        for(EnterDeptInfoBean infoBean : mAdapter.getData()){
            infoBean.setRequired(false);
            infoBean.setDisabled(false);
            infoBean.setClickSelected(false);
            String deptId = infoBean.getDeptId();
            // The activity's maps are keyed by department id, so a row matches an entry by its id.
            if(mActivity.mRequiredDeptList.containsKey(deptId)){
                infoBean.setRequired(true);
            }else{
                if(mActivity.mDisabledDeptList.containsKey(deptId)){
                    infoBean.setDisabled(true);
                    allSelect = false;
                }else{
                    if(mActivity.mSelectedDepartsList.containsKey(deptId)){
                        IncomeDeptBean incomeDeptBean = mActivity.mSelectedDepartsList.get(deptId);
                        // A stored selection with an empty name is replaced by a full bean built
                        // from this row, which fills in its name and member count.
                        if(SDTextUtil.isEmpty(incomeDeptBean.getName())){
                            incomeDeptBean = new IncomeDeptBean();
                            incomeDeptBean.setId(infoBean.getDeptId());
                            incomeDeptBean.setName(infoBean.getDeptName());
                            incomeDeptBean.setMemberCount(infoBean.getUsersCount());
                            mActivity.mSelectedDepartsList.put(deptId, incomeDeptBean);
                        }
                        infoBean.setClickSelected(true);
                    }else{
                        allSelect = false;
                    }
                }
                noCanSelectItem = false;
            }
        }
        // The activity's select-all controls are updated only in multi-choice mode.
        if(mActivity.isMultiChoose){
            mActivity.setAllSelect(allSelect);
            mActivity.setAllSelectLayoutVisibility(noCanSelectItem);
        }
        mAdapter.notifyDataSetChanged();
    }
}
