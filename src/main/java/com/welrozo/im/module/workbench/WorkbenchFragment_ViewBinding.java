/*
 * Butter Knife binding for WorkbenchFragment. The constructor first runs the parent
 * browser-fragment bindings, then looks up the enterprise RecyclerView by id and fails if it is
 * missing or of another type. unbind throws if called a second time, clears that field, then lets
 * the parent clear its own bindings.
 */
package com.welrozo.im.module.workbench;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.browser.fragment.BrowserFragment_ViewBinding;

public class WorkbenchFragment_ViewBinding extends BrowserFragment_ViewBinding {
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRVEnterprise = Utils.findRequiredViewAsType(source, R.id.mRVEnterprise, "field 'mRVEnterprise'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkbenchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVEnterprise = null;

    super.unbind();
  }
}
