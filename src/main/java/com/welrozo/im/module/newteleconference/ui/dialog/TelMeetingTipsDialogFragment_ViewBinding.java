/*
 * Connects TelMeetingTipsDialogFragment to its layout: it puts the message text view into the
 * fragment's field and sends clicks on the dismiss view to onClickDismiss. unbind undoes both and
 * can run once.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class TelMeetingTipsDialogFragment_ViewBinding implements Unbinder {
  private TelMeetingTipsDialogFragment target;

  private View mDismissView;

  @UiThread
  public TelMeetingTipsDialogFragment_ViewBinding(TelMeetingTipsDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a TextView.
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.mTipsTextView, "field 'mTipsTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mDismissTextView, "method 'onClickDismiss'");
    mDismissView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst calls onClickDismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TelMeetingTipsDialogFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    mDismissView.setOnClickListener(null);
    mDismissView = null;
  }
}
