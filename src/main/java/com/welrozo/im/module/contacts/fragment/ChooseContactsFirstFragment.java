/*
 * Shows the first page of the contact picker, where a single list entry holds fixed links to
 * friends, groups, phone contacts, meeting history and manual number input. Tapping a link asks
 * the host ChooseContactsActivity to show the matching page. Manual input adds a number straight
 * to the host's selection. Whether the picker is multi-choice, read from the host, drives the
 * header's confirm action, the flags of the fixed entry and what happens after a manual number is
 * added.
 */
package com.welrozo.im.module.contacts.fragment;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.HeaderView;
import com.welrozo.im.module.contacts.adapter.ChooseContactsFirstListAdapter;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.data.ChooseContactsFixedItemBean;
import com.welrozo.im.module.contacts.data.ChooseEnterEntity;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人首页: 好友、群组(单选)、手机通讯录、会议记录、手动输入号码
 */
public class ChooseContactsFirstFragment extends BaseContactChooseFragment {
    public static String TAG = "ChooseContactsFirstFragment";

    private ChooseContactsFirstListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_contacts_first;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        HeaderView headerView = getView().findViewById(R.id.mContactsHeaderView);
        // False when there is no ChooseContactsActivity host, so the page then behaves as single
        // choice.
        boolean isMulti = mActivity != null && mActivity.isMultiChoose;
        headerView.setHeaderTitleText(R.string.select_contacts)
                .setHeaderLeftIcon(R.drawable.icon_back_bg)
                .setHeaderRightText(R.string.ok)
                .initShowView(true, false, isMulti, false)
                .setChildClickListener(new HeaderView.OnChildClickListener() {
                    @Override
                    public void onLeft() {
                        onBackPressed();
                    }

                    @Override
                    public void onRight1() {
                        // Confirm hands off to the host's completeSelect; without a host nothing
                        // happens.
                        if (mActivity != null) {
                            mActivity.completeSelect();
                        }
                    }

                    @Override
                    public void onRight2() {
                    }
                });
        RecyclerView recyclerView = getView().findViewById(R.id.rv_contacts_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty and initData fills it, so initView must run before initData or mAdapter is
        // still null there.
        mAdapter = new ChooseContactsFirstListAdapter(new ArrayList<ChooseEnterEntity>());
        mAdapter.setMulti(isMulti);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        List<ChooseEnterEntity> data = new ArrayList<>();
        boolean isMulti = mActivity != null && mActivity.isMultiChoose;
        boolean showMobile = mActivity != null && mActivity.isShowMobileContact;
        // The whole first page is this one entity; its second flag is the inverse of multi-choice
        // and its third follows the host's isShowMobileContact.
        data.add(new ChooseEnterEntity(new ChooseContactsFixedItemBean(true, !isMulti, showMobile)));
        mAdapter.setNewData(data);
    }

    @Override
    public void initListener() {
        // The links are child views of one item, so clicks are told apart by view id rather than
        // by position; every tap creates a new page instance.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mActivity == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.ll_my_friend) {
                mActivity.showPage(new ChooseFriendFragment(), ChooseFriendFragment.TAG);
            } else if (id == R.id.ll_my_group) {
                mActivity.showPage(new ChooseGroupFragment(), ChooseGroupFragment.TAG);
            } else if (id == R.id.ll_mobile_phone) {
                mActivity.showPage(new ChooseMobileFragment(), ChooseMobileFragment.TAG);
            } else if (id == R.id.ll_meeting_history) {
                mActivity.showPage(new ChooseMeetingHistoryFragment(), ChooseMeetingHistoryFragment.TAG);
            } else if (id == R.id.ll_manual_input) {
                showManualInput();
            }
        });
    }

    /**
     * 手动输入一个号码加入已选
     */
    private void showManualInput() {
        // The phone input type gives a number keypad; the text is trimmed, so input of only spaces
        // is dropped.
        final EditText editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.manual_input_number)
                .setView(editText)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.dialog_btn_confirm, (dialog, which) -> {
                    String number = editText.getText().toString().trim();
                    if (SDTextUtil.isEmpty(number)) {
                        return;
                    }
                    // The typed number also serves as the name, so typing 12345 adds an entry
                    // named 12345 with number 12345.
                    ChoosePhoneContactBean bean = new ChoosePhoneContactBean();
                    bean.setContactName(number);
                    bean.setPhoneNumber(number);
                    mActivity.addPhoneContactSelect(bean);
                    // Single choice finishes at once with this number; multi-choice keeps the page
                    // open and only recounts the selection.
                    if (!mActivity.isMultiChoose) {
                        mActivity.completeSelect();
                    } else {
                        mActivity.calculateSelected();
                    }
                }).show();
    }

    @Override
    public List<ChooseBaseBean> getPageList() {
        // Null tells the host this page has nothing to select all.
        return null;
    }
}
