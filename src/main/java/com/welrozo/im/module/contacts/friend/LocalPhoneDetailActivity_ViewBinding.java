/*
 * Binds the avatar, name, number list, invite label and back arrow of the local-contact detail
 * layout into the activity's fields. Clicks on the invite label and the back arrow go to the
 * activity's onViewClicked, which chooses by view id. The one-argument constructor searches the
 * window's decor view, so the layout must be set before binding. unbind clears the fields and both
 * listeners, and throws if called again.
 */
package com.welrozo.im.module.contacts.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class LocalPhoneDetailActivity_ViewBinding implements Unbinder {
  private LocalPhoneDetailActivity target;

  /**
   * Held here so unbind can detach the listener after the activity's tvInviteJoin field has been
   * cleared.
   */
  private View tvInviteJoinView;

  private View ivUserBackView;

  @UiThread
  public LocalPhoneDetailActivity_ViewBinding(LocalPhoneDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPhoneDetailActivity_ViewBinding(final LocalPhoneDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_user_face, "field 'ivUserFace'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
    // Looked up once as a plain view, then cast; a missing id or a view that is not a TextView
    // fails with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.tv_invite_join, "field 'tvInviteJoin' and method 'onViewClicked'");
    target.tvInviteJoin = Utils.castView(view, R.id.tv_invite_join, "field 'tvInviteJoin'", TextView.class);
    tvInviteJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_back, "field 'ivUserBack' and method 'onViewClicked'");
    target.ivUserBack = Utils.castView(view, R.id.iv_user_back, "field 'ivUserBack'", ImageView.class);
    ivUserBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhoneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserFace = null;
    target.tvUserName = null;
    target.rvPhoneList = null;
    target.tvInviteJoin = null;
    target.ivUserBack = null;

    // Detaching the listeners releases the anonymous listeners that hold the activity.
    tvInviteJoinView.setOnClickListener(null);
    tvInviteJoinView = null;
    ivUserBackView.setOnClickListener(null);
    ivUserBackView = null;
  }
}
