/*
 * Lets the user pick departments of one enterprise in single or multi mode and returns the pick as
 * JSON in the activity result. Launch parameters arrive as intent extras, built by
 * startThisActivity or from a bundle made by getForJsJobChooseIntentBundle. initView checks them,
 * turns the selected, required and disabled lists into id-keyed maps and opens the organization
 * page through ChooseDepartFragmentHelper. Fragments call addDeptSelect and removeDeptSelectId,
 * which update mSelectedDepartsList, the select-all box and the count label. completeSelect checks
 * the limit and hands the selected departments to callbackJobChooseResult, which sets the result
 * and finishes.
 */
package com.welrozo.im.module.contacts.departchoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.simba.base.BaseActivity;
import com.simba.base.utils.SDKeyboardUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.CommonDialog;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.enterprise.DepartmentInfoResultBlockResponse;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.browser.bean.response.ChooseDeptResponse;
import com.welrozo.im.module.browser.dcloud.plugin.bean.ChooseDepartBean;
import com.welrozo.im.module.contacts.SelectAllListener;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.departchoose.bean.IncomeDeptBean;
import com.welrozo.im.module.contacts.departchoose.fragment.BaseChooseDepartFragment;
import com.welrozo.im.module.contacts.departchoose.fragment.SelectedDeptFragment;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfoResultBlock;

import cn.sdlt.city.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组织结构部门选择器（支持单选与多选）
 */

public class ChooseDepartActivity extends BaseActivity {

    @BindView(R.id.fl_contacts_content)
    FrameLayout flContactsContent;
    @BindView(io.dcloud.R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.ll_multi_select)
    LinearLayout llMultiSelect;
    private ChooseDepartFragmentHelper mDeptFragmentHelper;

    /**
     * Selected departments keyed by department id, so each department is held once; fragments
     * reach it through this public field, and the result is built from its values.
     */
    public HashMap<String, IncomeDeptBean> mSelectedDepartsList;
    /**
     * Required and disabled departments, keyed by id the same way; the size of the required list
     * also lowers the limit in initView.
     */
    public HashMap<String, IncomeDeptBean> mRequiredDeptList;
    public HashMap<String, IncomeDeptBean> mDisabledDeptList;
    /**
     * Enterprise id from the launch extras; a value of 0 or less ends the screen in initView.
     */
    public int enterId = 0;
    // 最大可选数量
    public int mMaxChooseDept = 200;

    private static final String ENTER_ID = "enter_id";
    private static final String MAX_NUMBER = "max_number";
    private static final String CAN_SELECTED_CHILD_DEPART = "can_selected_child_depart";
    private static final String SELECTED_DEPARTMENTS = "selected_job_users";
    private static final String REQUIRED_DEPARTMENTS = "required_job_users";
    private static final String DISABLED_DEPARTMENTS = "disabled_job_users";
    // 结束界面回调数据结构
    public static final String CALLBACK_PARAMETER_RESULT_DATA = "choose_contacts_result_data";
    // 能否选择子部门

    public boolean mCanChildSelectable = false;

    /**
     * Stays true unless initView finds exactly one choosable slot with no required or preselected
     * departments.
     */
    public boolean isMultiChoose = true;

    /**
     * Copies each field of the bean into extras under the same keys initView reads, then starts
     * the activity without asking for a result.
     */
    public static void startThisActivity(Context context, ChooseDepartBean chooseBean) {
        Intent intent = new Intent(context, ChooseDepartActivity.class);
        intent.putExtra(ENTER_ID, chooseBean.getEntId());
        intent.putExtra(MAX_NUMBER, chooseBean.getMax());
        intent.putExtra(CAN_SELECTED_CHILD_DEPART,
                chooseBean.isCanSelectedChildDepart());
        intent.putParcelableArrayListExtra(SELECTED_DEPARTMENTS, chooseBean.getSelectedDepartments());
        intent.putParcelableArrayListExtra(REQUIRED_DEPARTMENTS, chooseBean.getRequiredDepartments());
        intent.putParcelableArrayListExtra(DISABLED_DEPARTMENTS, chooseBean.getDisabledDepartments());
        context.startActivity(intent);
    }

    /**
     * Returns null when the JSON is empty or Gson yields null; otherwise a bundle with the same
     * keys as startThisActivity, for a caller that builds the intent itself.
     */
    public static Bundle getForJsJobChooseIntentBundle(String parameterJsonString) {
        Bundle returnBundle = null;
        if (!SDTextUtil.isEmpty(parameterJsonString)) {
            ChooseDepartBean chooseBean = new Gson().fromJson(parameterJsonString, ChooseDepartBean.class);
            if (chooseBean != null) {
                returnBundle = new Bundle();
                returnBundle.putInt(ENTER_ID, chooseBean.getEntId());
                returnBundle.putInt(MAX_NUMBER, chooseBean.getMax());
                returnBundle.putBoolean(CAN_SELECTED_CHILD_DEPART,
                        chooseBean.isCanSelectedChildDepart());
                returnBundle.putParcelableArrayList(SELECTED_DEPARTMENTS, chooseBean.getSelectedDepartments());
                returnBundle.putParcelableArrayList(REQUIRED_DEPARTMENTS, chooseBean.getRequiredDepartments());
                returnBundle.putParcelableArrayList(DISABLED_DEPARTMENTS, chooseBean.getDisabledDepartments());
            }
        }
        return returnBundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_contacts;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initView() {
        // Missing extras fall back to enterprise id 0, the default limit of 200 and no child
        // selection.
        enterId = getIntent().getIntExtra(ENTER_ID, 0);
        mMaxChooseDept = getIntent().getIntExtra(MAX_NUMBER, mMaxChooseDept);
        mCanChildSelectable = getIntent().getBooleanExtra(CAN_SELECTED_CHILD_DEPART,
                false);
        ArrayList<IncomeDeptBean> selectedDeptList = getIntent().getParcelableArrayListExtra(SELECTED_DEPARTMENTS);
        ArrayList<IncomeDeptBean> requiredDeptList = getIntent().getParcelableArrayListExtra(REQUIRED_DEPARTMENTS);
        ArrayList<IncomeDeptBean> disabledDeptList = getIntent().getParcelableArrayListExtra(DISABLED_DEPARTMENTS);
        mSelectedDepartsList = convertData(selectedDeptList);
        mRequiredDeptList = convertData(requiredDeptList);
        mDisabledDeptList = convertData(disabledDeptList);
        // 校验数据合法性
        int requiredNumber = 0;
        if (!SDTextUtil.isEmptyList(requiredDeptList)) {
            requiredNumber = requiredDeptList.size();
        }
        // Required departments use up slots, so the limit becomes what the user can still pick:
        // max 5 with 2 required leaves 3, while max 2 with 2 required leaves 0 and fails the next
        // check.
        mMaxChooseDept = mMaxChooseDept - requiredNumber;

        // 先判断最大可选择数量问题
        if (mMaxChooseDept <= 0) {
            SDToastUtils.showShortToastInCenter(R.string.error_about_choosable_number);
            callbackJobChooseResult(null);
            finish();
            return;
        }
        // 如果企业id无效，直接结束界面
        if (enterId <= 0) {
            SDToastUtils.showShortToastInCenter(R.string.web_result_code_parameter_error);
            callbackJobChooseResult(null);
            finish();
            return;
        }
        // 如果最大可选数量为1，则为单选且不需要展示上方已选择和全选按钮
        if (mMaxChooseDept == 1) {
            // 并且不能有必选联系人和已选人员列表
            if (SDTextUtil.isEmptyList(requiredDeptList) && SDTextUtil.isEmptyList(selectedDeptList)) {
                // Single mode needs both lists empty; any required or preselected department with
                // a remaining limit of 1 is treated as a parameter error.
                isMultiChoose = false;
            } else {
                SDToastUtils.showShortToastInCenter(R.string.web_result_code_parameter_error);
                callbackJobChooseResult(null);
                finish();
                return;
            }
        }
        // Starts a lookup before the first page opens, so missing names and member counts can be
        // filled in on the entries already in mSelectedDepartsList.
        originalSelectedInfoComplete(selectedDeptList);
        getDeptFragmentHelper().showOrganizationFragment(enterId, "0");
    }

    @Override
    protected void initData() {
        // In single mode the select-all and count bar stays hidden; in multi mode the label shows
        // the initial count at once.
        if (isMultiChoose) {
            llMultiSelect.setVisibility(View.VISIBLE);
            calculateSelected();
        } else {
            llMultiSelect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKeyboardUtils.hideSoftInput(this);
    }


    /**
     * Null or empty lists give an empty map, never null, so later calls on the maps need no null
     * check; with duplicate ids the later entry wins.
     */
    private HashMap<String, IncomeDeptBean> convertData(
            ArrayList<IncomeDeptBean> deptList) {
        HashMap<String, IncomeDeptBean> deptMap = new HashMap<>();
        if (!SDTextUtil.isEmptyList(deptList)) {
            for (IncomeDeptBean dept : deptList) {
                deptMap.put(dept.getId(), dept);
            }
        }
        return deptMap;
    }

    @Override
    public String getPageRecordTag() {
        return "部门选择器";
    }

    public void addDeptSelect(IncomeDeptBean dept) {
        // Clearing first keeps at most one department in single mode, so a new pick replaces the
        // old one.
        if (!isMultiChoose) {
            mSelectedDepartsList.clear();
        }
        mSelectedDepartsList.put(dept.getId(), dept);
        // Only multi mode has the bar, so only then are the select-all box and the count
        // refreshed.
        if (isMultiChoose) {
            patchPageDataList();
            calculateSelected();
        }
    }

    public void removeDeptSelectId(IncomeDeptBean dept) {
        // Single mode empties the map whatever department is passed, since it holds at most one.
        if (!isMultiChoose) {
            if (mSelectedDepartsList.size() > 0) {
                mSelectedDepartsList.clear();
            }
        } else {
            mSelectedDepartsList.remove(dept.getId());
            // After any removal the page is no longer fully selected, so the box is cleared
            // without rescanning the page.
            setAllSelect(false);
            calculateSelected();
        }
    }

    public ChooseDepartFragmentHelper getDeptFragmentHelper() {
        if (mDeptFragmentHelper == null) {
            mDeptFragmentHelper = new ChooseDepartFragmentHelper(this);
        }
        return mDeptFragmentHelper;
    }

    /**
     * 检查当前页面的数据列表是否已经全部被选中，并更新全选操作框
     */
    private void patchPageDataList() {


        if (isMultiChoose) {
            List<ChooseBaseBean> pageDataList = null;
            BaseChooseDepartFragment pageFragment = null;
            if (getDeptFragmentHelper().getCurrentFragment() instanceof BaseChooseDepartFragment) {
                pageFragment = (BaseChooseDepartFragment) getDeptFragmentHelper().getCurrentFragment();
            }
            if (pageFragment != null) {
                pageDataList = pageFragment.getPageList();
            }
            if (SDTextUtil.isEmptyList(pageDataList)) {
                return;
            }
            // A page counts as fully selected when each item is either selected or required, so
            // required items never keep the box unchecked; an empty or missing page leaves the box
            // as it was.
            boolean isAllSelected = true;
            for (ChooseBaseBean userEntity : pageDataList) {
                if (!userEntity.isClickSelected()) {
                    if (!userEntity.isRequired()) {
                        isAllSelected = false;
                        break;
                    }
                }
            }
            setAllSelect(isAllSelected);
        }
    }

    private SelectAllListener mSelectAllListener;

    /**
     * Only mirrors the state on the row and checkbox and refreshes the label; it does not touch
     * mSelectedDepartsList.
     */
    public void setAllSelect(boolean isAllSelected) {
        llSelectAll.setSelected(isAllSelected);
        checkbox.setChecked(isAllSelected);
        calculateSelected();
    }

    /**
     * Has no effect in single mode; true hides the select-all row, false shows it.
     */
    public void setAllSelectLayoutVisibility(boolean isHidden) {
        if (!isMultiChoose) {
            return;
        }
        llSelectAll.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }


    /**
     * 计算选中部门数量并更新显示
     */
    public void calculateSelected() {
        int onlySelectedNumber;

        boolean isEnableSelect = true;
        if (mSelectedDepartsList.isEmpty()) {
            isEnableSelect = false;
            onlySelectedNumber = mSelectedDepartsList.size();
        } else {
            if (!SDTextUtil.isEmptyList(mSelectedDepartsList.values())) {
                onlySelectedNumber = 0;

                for (IncomeDeptBean dept : mSelectedDepartsList.values()) {
                    if (dept.getMemberCount() > 0) {
                        onlySelectedNumber = onlySelectedNumber + (int) dept.getMemberCount();
                    }
                }
            } else {
                onlySelectedNumber = mSelectedDepartsList.size();
            }
        }
        // With nothing selected the count view is disabled, so its click cannot open the
        // selected-departments page.
        tvSelectCount.setEnabled(isEnableSelect);
        // The label shows the number of selected departments against the limit: 3 picked with a
        // limit of 10 passes 3 and 10 to the format string.
        tvSelectCount.setText(UCSChatApplication.mContext.getString(R.string.selected_dept_number, mSelectedDepartsList.size(), mMaxChooseDept));
    }


    /**
     * 完成按钮点击事件
     */
    public void completeSelect() {
        // An empty selection only shows a hint; multi mode checks the limit and returns directly,
        // while single mode asks for confirmation first.
        if (!mSelectedDepartsList.isEmpty()) {
            if (isMultiChoose) {
                // 如果超过限制，弹出dialog提示超过限制
                if (getSelectedNumber() > mMaxChooseDept) {
                    showOverSizeDialog();
                } else {
                    doReturnJsJobChoose();
                }
            } else {
                final CommonDialog commonDialog = new CommonDialog();
                commonDialog.showTipsDialog(this, R.string.dialog_title_tips,
                        R.string.confirm_to_choose, R.string.dialog_btn_cancel,
                        R.string.dialog_btn_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the right button confirms; either button closes the dialog.
                                if (v.getId() == R.id.mBtnDialogTipsRight) {
                                    doReturnJsJobChoose();
                                }
                                commonDialog.dismissDialog();
                            }
                        });
            }
        } else {
            SDToastUtils.showShortToastInCenter(R.string.please_choose_deptartments);
        }
    }

    /**
     * 返回js数据
     */
    private void doReturnJsJobChoose() {
        ChooseDeptResponse nativeResult = new ChooseDeptResponse();
        // For example, departments with 12 and 30 members give departsCount 2 and membersCount 42.
        ArrayList<IncomeDeptBean> selectedDepts = new ArrayList<>(mSelectedDepartsList.values());
        nativeResult.setDeparts(selectedDepts);
        nativeResult.setDepartsCount(selectedDepts.size());
        // 添加人数
        int membersCount = 0;
        for(IncomeDeptBean bean : mSelectedDepartsList.values()){
            membersCount += bean.getMemberCount();
        }
        nativeResult.setMembersCount(membersCount);
        callbackJobChooseResult(nativeResult);
    }

    /**
     * Counts departments by returning the map size, which is 0 when the map is empty.
     */
    private int getSelectedNumber() {
        int onlySelectedNumber;

        if (mSelectedDepartsList.isEmpty()) {
            onlySelectedNumber = 0;
        } else {
            onlySelectedNumber = mSelectedDepartsList.size();
        }
        return onlySelectedNumber;
    }

    private void showOverSizeDialog() {
        final CommonDialog commonDialog = new CommonDialog();
        commonDialog.showTipsDialog(this, getString(R.string.selected_depts_has_over_size, mMaxChooseDept),
                getString(R.string.dialog_btn_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismissDialog();
                    }
                });
    }

    /**
     * An empty string stands for no result and is sent when the parameters are invalid; even then
     * the launch intent carries the extra back with RESULT_OK, and the screen finishes.
     */
    private void callbackJobChooseResult(ChooseDeptResponse nativeResult) {
        Gson gson = new Gson();
        String resultString;
        if (nativeResult != null) {
            resultString = gson.toJson(nativeResult);
        } else {
            resultString = "";
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString(CALLBACK_PARAMETER_RESULT_DATA, resultString);
        setResult(Activity.RESULT_OK, getIntent().putExtras(resultBundle));
        finish();
    }

    /**
     * Runs as each fragment appears; the fragment becomes the select-all target only if it
     * implements SelectAllListener, so a click is never forwarded to a page that cannot take it.
     */
    public void onFragmentShow(Fragment fragment) {
        getDeptFragmentHelper().hintKeyBoard();
        // 设置全选状态
        if (fragment instanceof SelectAllListener) {
            mSelectAllListener = (SelectAllListener) fragment;
        } else {
            mSelectAllListener = null;
        }
        calculateSelected();
        // The bar is hidden while the selected-departments page is shown and visible on every
        // other page.
        if (fragment instanceof SelectedDeptFragment) {
            setMultiSelectLayoutVisibility(false);
        } else {
            setMultiSelectLayoutVisibility(true);
        }
    }

    /**
     * Has no effect in single mode; true makes the bar visible and false hides it.
     */
    public void setMultiSelectLayoutVisibility(boolean isHidden) {
        if (!isMultiChoose) {
            return;
        }
        llMultiSelect.setVisibility(isHidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The helper handles the back press before the default behaviour runs.
        getDeptFragmentHelper().onBackPress();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment reference and lets the helper release its state before the activity
        // is torn down.
        mSelectAllListener = null;
        getDeptFragmentHelper().destroy();
        super.onDestroy();
    }

    @OnClick({R.id.ll_select_all, R.id.tv_select_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                List<ChooseBaseBean> pageDataList = null;
                BaseChooseDepartFragment pageFragment = null;
                if (getDeptFragmentHelper().getCurrentFragment() instanceof BaseChooseDepartFragment) {
                    pageFragment = (BaseChooseDepartFragment) getDeptFragmentHelper().getCurrentFragment();
                }
                if (pageFragment != null) {
                    pageDataList = pageFragment.getPageList();
                }
                if (SDTextUtil.isEmptyList(pageDataList)) {
                    return;
                }
                // The new state is the inverse of the box; the current page gets it first through
                // its listener, then the row, box and label follow. Nothing happens on an empty
                // page.
                boolean isChecked = !checkbox.isChecked();
                if (mSelectAllListener != null) {
                    mSelectAllListener.selectAllClick(isChecked);
                }
                setAllSelect(isChecked);
                break;
            case R.id.tv_select_count:
                // Opens the page that lists the selected departments.
                getDeptFragmentHelper().showSelectedJobContactFragment();
                break;
            default:
                break;
        }
    }

    /**
     * 初始已经选择数据做完善
     *
     * @param intentData 初始传入的已选部门
     */
    private void originalSelectedInfoComplete(ArrayList<IncomeDeptBean> intentData) {
        // A department needs a lookup when its name is empty or its member count is 0 or less; if
        // none does, no request is sent.
        if (SDTextUtil.isEmptyList(intentData)) {
            return;
        }
        final ArrayList<String> scanningDeptIds = new ArrayList<>();
        // 部门名称或者部门人数有一项为空，则都需要查询更新
        for (IncomeDeptBean idata : intentData) {
            if (SDTextUtil.isEmpty(idata.getName()) || idata.getMemberCount() <= 0) {
                scanningDeptIds.add(idata.getId());
            }
        }
        if (SDTextUtil.isEmptyList(scanningDeptIds)) {
            return;
        }
        // The reply fills only the fields that were missing, on entries still in
        // mSelectedDepartsList; errors are ignored, leaving the entries as they came in.
        UCSContacts.getDepartmentInfoBlock(this, enterId, scanningDeptIds, new IResultReceiver<DepartmentInfoResultBlockResponse>() {
            @Override
            public void complete(DepartmentInfoResultBlockResponse response) {
                if (response == null || response.getResult() == null || SDTextUtil.isEmptyList(response.getResult())) {
                    return;
                }
                List<IncomeDeptBean> data = new ArrayList(mSelectedDepartsList.values());
                List<UCSDepartmentInfoResultBlock> result = response.getResult();
                for (UCSDepartmentInfoResultBlock res : result) {
                    if (res == null) {
                        continue;
                    }
                    for (IncomeDeptBean idata : data) {
                        // Ids are matched against the reply's deptId, and the first match ends the
                        // inner loop.
                        if (idata.getId().equals(res.getDeptInfo().getDeptId())) {
                            boolean modify = false;
                            if (SDTextUtil.isEmpty(idata.getName())) {
                                idata.setName(res.getDeptInfo().getDeptName());
                                modify = true;
                            }
                            if (idata.getMemberCount() <= 0) {
                                // For example, an entry that has a name but a count of 0 takes the
                                // reply's usersCount and keeps its own name.
                                idata.setMemberCount(res.getDeptInfo().getUsersCount());
                                modify = true;
                            }
                            if (modify) {
                                // 覆盖
                                mSelectedDepartsList.put(idata.getId(), idata);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
}
