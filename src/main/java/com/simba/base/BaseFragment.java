/*
 * Base for content fragments. It inflates and binds the layout, then runs the init steps once the
 * view exists. It owns at most one loading dialog, which closes with the view. mDestroyed tracks
 * the view's life so callbacks that arrive late can check isDestroy before touching views.
 */
package com.simba.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import cn.isimba.dialog.custom.ProgressDialogBuilder;

/**
 * Fragment base: the view is the layout of getLayoutId, bound to the fields; then initPresenter,
 * initView, initData, initListener.
 */
public abstract class BaseFragment<T> extends Fragment {

    /**
     * Expected to be set in initPresenter, which runs before initView, so the view setup steps can
     * use it.
     */
    public T mPresenter;
    private boolean mDestroyed;
    private Dialog mProDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because the same fragment instance can receive a new view after an earlier
        // onDestroyView.
        mDestroyed = false;
        initPresenter();
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void initListener();

    /** Back key handed over by the host; by default it closes the host. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** True once the view is gone or the fragment has left its activity. */
    public boolean isDestroy() {
        return mDestroyed || getActivity() == null || isDetached();
    }

    public void showProDialog() {
        // Does nothing when detached. It also does nothing when a dialog is already showing, so
        // repeated calls do not stack spinners.
        if (getActivity() == null || (mProDialog != null && mProDialog.isShowing())) {
            return;
        }
        // No message, cancelable with back but not by touching outside. A dialog cancelled this
        // way is still referenced until dismissProDialog or onDestroyView.
        mProDialog = ProgressDialogBuilder.show(getActivity(), null, true, false);
    }

    public void dismissProDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
            mProDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the dialog closes, so isDestroy is already true for anything that
        // runs during teardown. Dismissing here keeps the dialog from staying on screen after the
        // view is gone.
        mDestroyed = true;
        dismissProDialog();
        super.onDestroyView();
    }
}
