/*
 * Assigns the loading ImageView found by R.id.mIVLoading to the mIVLoading field of
 * HDMeetingCheckServiceDialogActivity, searching the window's decor view when no source view is
 * given, and clears that field on unbind.
 */
package com.welrozo.im.module.meeting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class HDMeetingCheckServiceDialogActivity_ViewBinding implements Unbinder {
  private HDMeetingCheckServiceDialogActivity target;

  @UiThread
  public HDMeetingCheckServiceDialogActivity_ViewBinding(
      HDMeetingCheckServiceDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDMeetingCheckServiceDialogActivity_ViewBinding(
      HDMeetingCheckServiceDialogActivity target, View source) {
    this.target = target;

    target.mIVLoading = Utils.findRequiredViewAsType(source, R.id.mIVLoading, "field 'mIVLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDMeetingCheckServiceDialogActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVLoading = null;
  }
}
