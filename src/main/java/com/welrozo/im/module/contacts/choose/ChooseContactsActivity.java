/*
 * Hosts a stack of chooser fragments and keeps the selection they share in two insertion-ordered
 * maps: app users keyed by user id, and phone entries keyed by number. Fragments change the
 * selection through the add and remove methods. When a fragment appears, onFragmentShow makes it
 * the current page and rebinds the select-all handler. The counter label is always drawn from the
 * combined size of both maps. completeSelect checks that count before turning users, then phone
 * entries, into PhoneCallUserBean results for the caller.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.CommonDialog;
import com.welrozo.im.module.contacts.SelectAllListener;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;
import com.welrozo.im.module.contacts.fragment.BaseContactChooseFragment;
import com.welrozo.im.module.contacts.fragment.ChooseContactsFirstFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择联系人: 好友、群组、手机通讯录和手动输入的号码, 单选或多选(有上限).
 * 结果为 "choose_contacts_result_data" 中的 PhoneCallUserBean 列表
 */
public class ChooseContactsActivity extends BaseActivity {
    /**
     * Extra key under which the result list is returned; ChooseFromGroupActivity uses the same
     * key, so callers read both choosers the same way.
     */
    public static final String CALLBACK_PARAMETER_RESULT_DATA = "choose_contacts_result_data";
    private static final String IS_MULTI_CHOOSE = "is_multi_choose";
    private static final String MAX_NUMBER = "max_number";
    private static final String IS_SHOW_MOBILE = "is_show_mobile";
    private static final String SELECTED_USERS = "selected_users";
    private static final String REQUIRED_USERS = "required_users";
    private static final String DISABLED_USERS = "disabled_users";

    private CheckBox checkbox;
    private LinearLayout llSelectAll;
    private TextView tvSelectCount;
    private LinearLayout llMultiSelect;

    public boolean isMultiChoose;
    public boolean isShowMobileContact;
    public int mMaxNumber;
    /**
     * Never null after initView, because an absent extra becomes an empty list.
     */
    public ArrayList<Integer> requiredUsers;
    public ArrayList<Integer> disabledUsers;
    /**
     * Keyed by user id, so selecting the same user twice leaves one entry; iteration order here is
     * the order of the returned results.
     */
    public final LinkedHashMap<Integer, ChooseContactsBean> mSelectedUsers = new LinkedHashMap<>();
    /**
     * Keyed by phone number, so two entries with the same number collapse into the one put last.
     */
    public final LinkedHashMap<String, ChoosePhoneContactBean> mSelectedPhone = new LinkedHashMap<>();
    private SelectAllListener mSelectAllListener;
    private BaseContactChooseFragment mCurrentFragment;

    /**
     * @param selected 已选的人(userId > 0 为用户, 否则为号码)
     * @param disabled 不可选的用户
     */
    public static Intent getIntent(Activity activity, boolean isMulti, int max, boolean showMobile,
                                   ArrayList<PhoneCallUserBean> selected, ArrayList<Integer> disabled) {
        Intent intent = new Intent(activity, ChooseContactsActivity.class);
        intent.putExtra(IS_MULTI_CHOOSE, isMulti);
        intent.putExtra(MAX_NUMBER, max);
        intent.putExtra(IS_SHOW_MOBILE, showMobile);
        intent.putParcelableArrayListExtra(SELECTED_USERS, selected);
        intent.putIntegerArrayListExtra(DISABLED_USERS, disabled);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_contacts;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        checkbox = findViewById(io.dcloud.R.id.checkbox);
        llSelectAll = findViewById(R.id.ll_select_all);
        tvSelectCount = findViewById(R.id.tv_select_count);
        llMultiSelect = findViewById(R.id.ll_multi_select);
        // When an extra is absent the defaults are single choice, a limit of 200, and mobile
        // contacts shown.
        isMultiChoose = getIntent().getBooleanExtra(IS_MULTI_CHOOSE, false);
        mMaxNumber = getIntent().getIntExtra(MAX_NUMBER, 200);
        isShowMobileContact = getIntent().getBooleanExtra(IS_SHOW_MOBILE, true);
        requiredUsers = orEmpty(getIntent().getIntegerArrayListExtra(REQUIRED_USERS));
        disabledUsers = orEmpty(getIntent().getIntegerArrayListExtra(DISABLED_USERS));
        // Preselected beans are split by userId. For example, a bean with userId 42 becomes a
        // friend entry (sessionType 1) in mSelectedUsers under key 42, while one with userId 0
        // goes into mSelectedPhone under its phone number.
        ArrayList<PhoneCallUserBean> selected = getIntent().getParcelableArrayListExtra(SELECTED_USERS);
        if (selected != null) {
            for (PhoneCallUserBean bean : selected) {
                if (bean.getUserId() > 0) {
                    ChooseContactsBean user = new ChooseContactsBean();
                    user.setSessionType(1);
                    user.setUserIdInt((int) bean.getUserId());
                    user.setName(bean.getUserName());
                    user.setAvatar(bean.getAvatar());
                    mSelectedUsers.put(user.getUserIdInt(), user);
                } else {
                    ChoosePhoneContactBean phone = new ChoosePhoneContactBean();
                    phone.setContactName(bean.getUserName());
                    phone.setPhoneNumber(bean.getPhoneNumber());
                    mSelectedPhone.put(phone.getPhoneNumber(), phone);
                }
            }
        }
        // The first page is added without a back stack entry, because mCurrentFragment is still
        // null at this point.
        showPage(new ChooseContactsFirstFragment(), ChooseContactsFirstFragment.TAG);
    }

    private static ArrayList<Integer> orEmpty(ArrayList<Integer> list) {
        return list == null ? new ArrayList<Integer>() : list;
    }

    @Override
    protected void initData() {
        // The select-all row and the counter are shown only in multi-choice mode; the counter is
        // drawn once here from any preselected entries.
        llMultiSelect.setVisibility(isMultiChoose ? View.VISIBLE : View.GONE);
        calculateSelected();
    }

    @Override
    public void initListener() {
        // Does nothing until a page implementing SelectAllListener is current and has a non-empty
        // list. The new state is the opposite of the checkbox; it goes to the page first, then to
        // the checkbox, and the count is refreshed.
        llSelectAll.setOnClickListener(v -> {
            if (mCurrentFragment == null || mSelectAllListener == null) {
                return;
            }
            List<ChooseBaseBean> pageList = mCurrentFragment.getPageList();
            if (pageList == null || pageList.isEmpty()) {
                return;
            }
            boolean isChecked = !checkbox.isChecked();
            mSelectAllListener.selectAllClick(isChecked);
            setAllSelect(isChecked);
        });
    }

    /**
     * 打开一个选择页, 上一页进入返回栈
     */
    public void showPage(BaseContactChooseFragment fragment, String tag) {
        // When a page is already showing, it is hidden and the transaction goes on the back stack,
        // so onBackPressed pops back to it. commitAllowingStateLoss lets the switch run even after
        // state has been saved. mCurrentFragment changes at once, before the commit executes.
        boolean first = mCurrentFragment == null;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!first) {
            transaction.hide(mCurrentFragment);
            transaction.addToBackStack(tag);
        }
        transaction.add(R.id.fl_contacts_content, fragment, tag);
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * Makes the fragment current only if it is a chooser page. The select-all handler is always
     * rebound: a fragment that is not a SelectAllListener clears it and hides the select-all row.
     * The count is refreshed in either case.
     */
    public void onFragmentShow(Fragment fragment) {
        if (fragment instanceof BaseContactChooseFragment) {
            mCurrentFragment = (BaseContactChooseFragment) fragment;
        }
        mSelectAllListener = fragment instanceof SelectAllListener ? (SelectAllListener) fragment : null;
        setAllSelectLayoutVisibility(mSelectAllListener == null);
        calculateSelected();
    }

    public void addUserSelect(ChooseContactsBean bean) {
        // In single choice, a new pick replaces everything already chosen, users and phone numbers
        // alike.
        if (!isMultiChoose) {
            mSelectedUsers.clear();
            mSelectedPhone.clear();
        }
        mSelectedUsers.put(bean.getUserIdInt(), bean);
        calculateSelected();
    }

    public void removeUserSelectId(ChooseContactsBean bean) {
        mSelectedUsers.remove(bean.getUserIdInt());
        // Goes through setAllSelect, so select-all is unchecked and the counter is refreshed in
        // one step.
        setAllSelect(false);
    }

    /**
     * Adds without clearing in single-choice mode and without checking mMaxNumber; the limit is
     * enforced only in completeSelect.
     */
    public void addUserSelectIdList(List<ChooseContactsBean> list) {
        for (ChooseContactsBean bean : list) {
            mSelectedUsers.put(bean.getUserIdInt(), bean);
        }
        calculateSelected();
    }

    public void removeUserSelectIdList(List<ChooseContactsBean> list) {
        for (ChooseContactsBean bean : list) {
            mSelectedUsers.remove(bean.getUserIdInt());
        }
        calculateSelected();
    }

    /**
     * Follows the same replacing rule as addUserSelect, but the counter label stays unchanged
     * until calculateSelected runs.
     */
    public void addPhoneContactSelect(ChoosePhoneContactBean bean) {
        if (!isMultiChoose) {
            mSelectedUsers.clear();
            mSelectedPhone.clear();
        }
        mSelectedPhone.put(bean.getPhoneNumber(), bean);
    }

    public void removePhoneContactSelectId(ChoosePhoneContactBean bean) {
        mSelectedPhone.remove(bean.getPhoneNumber());
    }

    private int getSelectedNumber() {
        return mSelectedUsers.size() + mSelectedPhone.size();
    }

    /**
     * The label is enabled only when something is chosen. For example, 3 users plus 1 number with
     * the default limit formats selected_contacts_number with 4 and 200.
     */
    public void calculateSelected() {
        tvSelectCount.setEnabled(getSelectedNumber() > 0);
        tvSelectCount.setText(getString(R.string.selected_contacts_number, getSelectedNumber(), mMaxNumber));
    }

    public void setAllSelect(boolean isAllSelect) {
        checkbox.setChecked(isAllSelect);
        calculateSelected();
    }

    public void setAllSelectLayoutVisibility(boolean isHidden) {
        if (!isMultiChoose) {
            return;
        }
        llSelectAll.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 完成选择: 未选时提示, 多选超过上限时提示, 否则返回已选的人
     */
    public void completeSelect() {
        // With nothing chosen, only a toast appears and the activity stays open.
        if (getSelectedNumber() == 0) {
            SDToastUtils.showShortToastInCenter(R.string.please_choose_contacts);
            return;
        }
        // The limit applies only in multi choice. For example, 201 chosen against the default 200
        // shows a tips dialog naming the limit and keeps the selection as it is.
        if (isMultiChoose && getSelectedNumber() > mMaxNumber) {
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.showTipsDialog(this, getString(R.string.selected_contacts_over_size, mMaxNumber),
                    getString(R.string.dialog_btn_confirm), v -> commonDialog.dismissDialog());
            return;
        }
        // Users come first, in selection order, with an empty phone number; phone entries follow
        // with userId 0, which is how initView tells the two kinds apart if the list is passed
        // back in as a preselection.
        ArrayList<PhoneCallUserBean> result = new ArrayList<>();
        for (ChooseContactsBean bean : mSelectedUsers.values()) {
            result.add(new PhoneCallUserBean(bean.getName(), "", bean.getAvatar(), bean.getUserIdInt()));
        }
        for (ChoosePhoneContactBean bean : mSelectedPhone.values()) {
            result.add(new PhoneCallUserBean(bean.getContactName(), bean.getPhoneNumber(), bean.getContactFace(), 0));
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(CALLBACK_PARAMETER_RESULT_DATA, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first undoes page pushes made by showPage; only when the back stack is empty does
        // the activity close, without setting a result.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        super.onBackPressed();
    }
}
