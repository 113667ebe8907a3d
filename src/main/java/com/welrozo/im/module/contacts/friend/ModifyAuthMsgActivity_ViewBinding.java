/*
 * Binds the header view and the message editor of the edit-message layout into the activity's two
 * fields, searching the window's decor view when only the activity is given; no clicks are bound
 * here.
 */
package com.welrozo.im.module.contacts.friend;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class ModifyAuthMsgActivity_ViewBinding implements Unbinder {
  private ModifyAuthMsgActivity target;

  @UiThread
  public ModifyAuthMsgActivity_ViewBinding(ModifyAuthMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAuthMsgActivity_ViewBinding(ModifyAuthMsgActivity target, View source) {
    this.target = target;

    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.alertEdit = Utils.findRequiredViewAsType(source, R.id.alert_edit, "field 'alertEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAuthMsgActivity target = this.target;
    // A second unbind finds target already null and throws, so it must run exactly once; the
    // activity's fields are cleared after target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsHeaderView = null;
    target.alertEdit = null;
  }
}
