/*
 * Finds the header view and the selected-friend RecyclerView in the source layout and stores them
 * in a ChooseGroupMemberFragment's fields. unbind nulls those fields again. Because unbind clears
 * the stored target first, a second call throws IllegalStateException.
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

public class ChooseGroupMemberFragment_ViewBinding implements Unbinder {
  private ChooseGroupMemberFragment target;

  @UiThread
  public ChooseGroupMemberFragment_ViewBinding(ChooseGroupMemberFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the message names the
    // quoted field.
    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.rvSelectedFriend = Utils.findRequiredViewAsType(source, R.id.rv_selected_friend, "field 'rvSelectedFriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGroupMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any repeated unbind.
    this.target = null;

    target.mContactsHeaderView = null;
    target.rvSelectedFriend = null;
  }
}
