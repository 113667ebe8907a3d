/*
 * Binds six views of the fragment's inflated layout to the fragment's fields and clears them again
 * under Butter Knife's Unbinder contract. The constructor looks each view up by id and casts it to
 * its field's type. unbind nulls those fields and the stored target, so each binding can be
 * unbound only once.
 */
package com.welrozo.im.module.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;
import com.welrozo.im.widget.UCSEasyRefreshLayout;

public class EnterpriseFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null means the bindings have already been cleared.
   */
  private EnterpriseFragment target;

  @UiThread
  public EnterpriseFragment_ViewBinding(EnterpriseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.loadingIndicatorView, "field 'loadingIndicatorView'", ImageView.class);
    target.contactTvLoadnote = Utils.findRequiredViewAsType(source, R.id.contact_tv_loadnote, "field 'contactTvLoadnote'", TextView.class);
    target.layoutNewversion = Utils.findRequiredViewAsType(source, R.id.layout_newversion, "field 'layoutNewversion'", LinearLayout.class);
    target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mEasyRefreshLayout, "field 'mEasyRefreshLayout'", UCSEasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment target = this.target;
    // A second unbind call reaches this line with a null target and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mContactsHeaderView = null;
    target.loadingIndicatorView = null;
    target.contactTvLoadnote = null;
    target.layoutNewversion = null;
    target.rvContactsList = null;
    target.mEasyRefreshLayout = null;
  }
}
