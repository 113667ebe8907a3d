/*
 * Connects ChooseDepartActivity's annotated fields to views in its layout and routes clicks on the
 * select-all row and the count label to onViewClicked. The constructor looks up each required view
 * by id and casts it to the field's type. unbind clears the fields and the click listeners, and a
 * second call throws IllegalStateException because the target is already gone.
 */
package com.welrozo.im.module.contacts.departchoose;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class ChooseDepartActivity_ViewBinding implements Unbinder {
    private ChooseDepartActivity target;

    private View llSelectAllView;
    private View tvSelectCountView;

    @UiThread
    public ChooseDepartActivity_ViewBinding(ChooseDepartActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDepartActivity_ViewBinding(final ChooseDepartActivity target, View source) {
        this.target = target;

        View view;
        target.flContactsContent = Utils.findRequiredViewAsType(source, R.id.fl_contacts_content, "field 'flContactsContent'", FrameLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, io.dcloud.R.id.checkbox, "field 'checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
        target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
        llSelectAllView = view;
        // DebouncingOnClickListener ignores a further click until the main thread has run its
        // posted reset, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount' and method 'onViewClicked'");
        target.tvSelectCount = Utils.castView(view, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        tvSelectCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDepartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail at the check above.
        this.target = null;

        target.flContactsContent = null;
        target.checkbox = null;
        target.llSelectAll = null;
        target.tvSelectCount = null;
        target.llMultiSelect = null;

        llSelectAllView.setOnClickListener(null);
        llSelectAllView = null;
        tvSelectCountView.setOnClickListener(null);
        tvSelectCountView = null;
    }
}
