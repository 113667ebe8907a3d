/*
 * Serves as the base for the contact-picker pages. It keeps a handle to the host when that host is
 * ChooseContactsActivity and tells the host which page became visible, whether the page was
 * resumed or un-hidden. Subclasses supply getPageList for select-all.
 */
package com.welrozo.im.module.contacts.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.simba.base.BaseFragment;
import com.simba.base.BasePresenter;
import com.welrozo.im.module.contacts.choose.ChooseContactsActivity;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;

import java.util.List;

/**
 * 选择联系人的页面: 宿主为 ChooseContactsActivity 时向它报告页面显示
 */
public abstract class BaseContactChooseFragment extends BaseFragment<BasePresenter> {
    public ChooseContactsActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stays null under any other host, so every use of mActivity checks it first.
        if (getActivity() instanceof ChooseContactsActivity) {
            mActivity = (ChooseContactsActivity) getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment also resumes, so the hidden check stops it from reporting itself as
        // shown; onHiddenChanged covers the later show.
        if (mActivity != null && !isHidden()) {
            mActivity.onFragmentShow(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mActivity != null) {
            mActivity.onFragmentShow(this);
        }
    }

    /**
     * 当前页可全选的数据, 没有时为 null
     */
    public abstract List<ChooseBaseBean> getPageList();

    @Override
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
