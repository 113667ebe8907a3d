package com.welrozo.im.module.contacts.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;
import com.welrozo.im.widget.QuickAlphabeticBar;

/**
 * Finds the six views the ChooseMobileFragment uses in the source layout: the header, contact
 * list, no-permission text, alphabet bar, search box and search layout. It stores each one in the
 * fragment's field of the same name. unbind sets all six fields back to null. The constructor must
 * run first, and after unbind the stored target is null.
 */
public class ChooseMobileFragment_ViewBinding implements Unbinder {
  private ChooseMobileFragment target;

  @UiThread
  public ChooseMobileFragment_ViewBinding(ChooseMobileFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the named class, and the
    // quoted text names the field in that error.
    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
    target.tvNoContactPermission = Utils.findRequiredViewAsType(source, R.id.tv_no_contact_permission, "field 'tvNoContactPermission'", TextView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", QuickAlphabeticBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mLayoutSessionListSearch = Utils.findRequiredViewAsType(source, R.id.mLayoutSessionListSearch, "field 'mLayoutSessionListSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMobileFragment target = this.target;
    // A second call reaches this check with target already null, so repeated unbinding fails
    // loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment's views are released only once.
    this.target = null;

    target.mContactsHeaderView = null;
    target.rvContactsList = null;
    target.tvNoContactPermission = null;
    target.fastScroller = null;
    target.etSearch = null;
    target.mLayoutSessionListSearch = null;
  }
}
