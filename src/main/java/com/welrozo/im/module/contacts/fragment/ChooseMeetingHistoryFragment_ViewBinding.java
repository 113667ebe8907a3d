package com.welrozo.im.module.contacts.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

/**
 * Finds the header view and the meeting-history RecyclerView in the source layout and stores them
 * in a ChooseMeetingHistoryFragment's fields, and unbind nulls them again. The target is cleared
 * before the fields, so a second unbind throws IllegalStateException.
 */
public class ChooseMeetingHistoryFragment_ViewBinding implements Unbinder {
  private ChooseMeetingHistoryFragment target;

  @UiThread
  public ChooseMeetingHistoryFragment_ViewBinding(ChooseMeetingHistoryFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, naming the quoted field.
    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.rvMeetingHistory = Utils.findRequiredViewAsType(source, R.id.rv_meeting_history, "field 'rvMeetingHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMeetingHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsHeaderView = null;
    target.rvMeetingHistory = null;
  }
}
