/*
 * Wires the three views of ChooseDepartFragment by id into its fields and clears them again on
 * unbind. The lookup for each field fails if the view is missing or has the wrong type.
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

public class ChooseDepartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null marks the bindings as already cleared.
   */
  private ChooseDepartFragment target;

  @UiThread
  public ChooseDepartFragment_ViewBinding(ChooseDepartFragment target, View source) {
    this.target = target;

    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.rvEnterDept = Utils.findRequiredViewAsType(source, R.id.rv_enter_dept, "field 'rvEnterDept'", RecyclerView.class);
    target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDepartFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsHeaderView = null;
    target.rvEnterDept = null;
    target.rvContactsList = null;
  }
}
