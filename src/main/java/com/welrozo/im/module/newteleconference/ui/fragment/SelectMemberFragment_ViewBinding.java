/*
 * Connects SelectMemberFragment's two lists, progress indicator and loading layout to their views
 * in the fragment's layout, and clears those fields again on unbind.
 */
package com.welrozo.im.module.newteleconference.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.progress.animation.style.AVLoadingIndicatorView;

public class SelectMemberFragment_ViewBinding implements Unbinder {
  private SelectMemberFragment target;

  @UiThread
  public SelectMemberFragment_ViewBinding(SelectMemberFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong view type; the quoted
    // field name identifies the field in that error.
    target.rv_members = Utils.findRequiredViewAsType(source, R.id.conf_main_rv_showMember, "field 'rv_members'", RecyclerView.class);
    target.rv_member_state = Utils.findRequiredViewAsType(source, R.id.conf_rv_personState, "field 'rv_member_state'", RecyclerView.class);
    target.mReceiveProgressBar = Utils.findRequiredViewAsType(source, R.id.chatmessage_progressbar_he, "field 'mReceiveProgressBar'", AVLoadingIndicatorView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.lloading_layout, "field 'loading_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMemberFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its old views once they are gone.
    target.rv_members = null;
    target.rv_member_state = null;
    target.mReceiveProgressBar = null;
    target.loading_layout = null;
  }
}
