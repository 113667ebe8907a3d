/*
 * ButterKnife binding for ChooseGroupFragment: the constructor finds the header and group list in
 * the inflated view and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.welrozo.im.module.contacts.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class ChooseGroupFragment_ViewBinding implements Unbinder {
  private ChooseGroupFragment target;

  @UiThread
  public ChooseGroupFragment_ViewBinding(ChooseGroupFragment target, View source) {
    this.target = target;

    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.rvSelectedGroup = Utils.findRequiredViewAsType(source, R.id.rv_selected_group, "field 'rvSelectedGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupFragment target = this.target;
    // A second unbind fails at once, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsHeaderView = null;
    target.rvSelectedGroup = null;
  }
}
