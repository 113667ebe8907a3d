/*
 * Finds the header and the session RecyclerView in the session activity's layout and assigns them
 * to its fields. unbind nulls both fields and the stored target.
 */
package com.welrozo.im.module.chat.secret.session;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class SecretSessionActivity_ViewBinding implements Unbinder {
  private SecretSessionActivity target;

  @UiThread
  public SecretSessionActivity_ViewBinding(SecretSessionActivity target) {
    // The decor view is used as the root, so both ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretSessionActivity_ViewBinding(SecretSessionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mHeaderView, "field 'mHeaderView'", HeaderView.class);
    target.mRVSession = Utils.findRequiredViewAsType(source, R.id.mRVSession, "field 'mRVSession'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSessionActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRVSession = null;
  }
}
