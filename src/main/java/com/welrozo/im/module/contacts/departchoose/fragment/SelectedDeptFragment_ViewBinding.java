/*
 * Binds SelectedDeptFragment's header view and selected-departments list by id and clears both
 * fields on unbind.
 */
package com.welrozo.im.module.contacts.departchoose.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class SelectedDeptFragment_ViewBinding implements Unbinder {
    private SelectedDeptFragment target;

    @UiThread
    public SelectedDeptFragment_ViewBinding(SelectedDeptFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class.
        target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
        target.rvSelectedList = Utils.findRequiredViewAsType(source, R.id.rv_selected_list, "field 'rvSelectedList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling target first means that a repeated unbind throws IllegalStateException.
        SelectedDeptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactsHeaderView = null;
        target.rvSelectedList = null;
    }
}
