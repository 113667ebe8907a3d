/*
 * Base for dialog fragments. The layout is inflated and bound in onCreateView, and the init steps
 * run once the view exists. After the activity is created, a key listener sends the back key to an
 * overridable onBackPressed.
 */
package com.simba.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

/**
 * Dialog fragment base: the view is the layout of getLayoutId, bound to the fields; then initView,
 * initData, initListener. The back key goes to onBackPressed.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // getDialog is null when the fragment is embedded as a plain fragment rather than
            // shown as a dialog, and then no listener is installed.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                // Acting only on key up means one press calls onBackPressed once, not once for the
                // down event and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                    return true;
                }
                // The back key-down is consumed as well, so the dialog's own cancel-on-back never
                // runs. All other keys pass through unhandled.
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void initListener();

    /** Back key: closes the dialog unless a subclass handles it. */
    public void onBackPressed() {
        dismiss();
    }
}
