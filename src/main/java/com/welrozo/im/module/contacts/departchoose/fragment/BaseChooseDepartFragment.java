/*
 * Base fragment for the department-choosing screens. On creation it keeps a reference to the host
 * activity, but only when that host is a ChooseDepartActivity. It reports to that activity each
 * time the fragment becomes visible and forwards back presses to it. Subclasses supply the list of
 * items their page currently shows.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.simba.base.BaseFragment;
import com.welrozo.im.module.contacts.data.ChooseBaseBean;
import com.welrozo.im.module.contacts.departchoose.ChooseDepartActivity;

import java.util.List;

public abstract class BaseChooseDepartFragment extends BaseFragment {
    public ChooseDepartActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host is captured before super.onCreate so that mActivity is already set when the
        // base class runs its setup. On any other host it stays null, which is why every later use
        // is null-checked.
        if (getActivity() instanceof ChooseDepartActivity) {
            mActivity = (ChooseDepartActivity) this.getActivity();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Resuming and un-hiding both call onFragmentShow, so the activity learns which page is in
     * front whether the fragment was re-created or only shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mActivity) {
            mActivity.onFragmentShow(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (null != mActivity) {
                mActivity.onFragmentShow(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(mActivity != null){
            mActivity.onBackPressed();
        }
    }

    public abstract List<ChooseBaseBean> getPageList();
}
