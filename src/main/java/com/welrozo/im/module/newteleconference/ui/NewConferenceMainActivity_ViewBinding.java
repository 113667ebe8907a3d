/*
 * Binds views from a source hierarchy into the fields of NewConferenceMainActivity and wires click
 * handlers to its methods, then undoes both in unbind. The constructor looks up each view by
 * resource id and casts it to the field's type. It keeps every clickable view in a private field
 * so unbind can later detach that view's listener. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which forwards them to startConf, onMicOffClick, onConfOverClick or
 * onRecordClick on the activity. unbind may run only once; a second call throws.
 */
package com.welrozo.im.module.newteleconference.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class NewConferenceMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private NewConferenceMainActivity target;

  /**
   * Each of these six fields keeps a view that received a click listener, so unbind can clear that
   * listener without looking the view up again.
   */
  private View view2131362319;

  private View view2131361899;

  private View view2131361897;

  private View view2131361896;

  private View view2131361886;

  private View view2131361885;

  @UiThread
  public NewConferenceMainActivity_ViewBinding(NewConferenceMainActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewConferenceMainActivity_ViewBinding(final NewConferenceMainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted description appears only in that error message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mHeaderView, "field 'mHeaderView'", HeaderView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_start_conf, "field 'iv_start_conf' and method 'startConf'");
    target.iv_start_conf = Utils.castView(view, R.id.iv_start_conf, "field 'iv_start_conf'", ImageView.class);
    view2131362319 = view;
    // The debouncing listener runs doClick for the first click and ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap calls startConf once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startConf(p0);
      }
    });
    target.conf_control_layout = Utils.findRequiredViewAsType(source, R.id.conf_control_layout, "field 'conf_control_layout'", LinearLayout.class);
    target.conf_start_layout = Utils.findRequiredViewAsType(source, R.id.conf_start_layout, "field 'conf_start_layout'", LinearLayout.class);
    target.ll_calling_mic_off_normal = Utils.findRequiredViewAsType(source, R.id.ll_calling_mic_normal, "field 'll_calling_mic_off_normal'", LinearLayout.class);
    target.ll_calling_mic_off_press = Utils.findRequiredViewAsType(source, R.id.ll_calling_mic_press, "field 'll_calling_mic_off_press'", LinearLayout.class);
    target.ll_calling_hf_normal = Utils.findRequiredViewAsType(source, R.id.ll_calling_hf_nromal, "field 'll_calling_hf_normal'", LinearLayout.class);
    target.ll_calling_hf_press = Utils.findRequiredViewAsType(source, R.id.ll_calling_hf_press, "field 'll_calling_hf_press'", LinearLayout.class);
    target.ll_calling_keyboard_icon = Utils.findRequiredViewAsType(source, R.id.ll_calling_keyboard_icon, "field 'll_calling_keyboard_icon'", LinearLayout.class);
    target.muteLayout = Utils.findRequiredViewAsType(source, R.id.conf_all_mute, "field 'muteLayout'", LinearLayout.class);
    target.recoderLayout = Utils.findRequiredViewAsType(source, R.id.conf_recoder, "field 'recoderLayout'", LinearLayout.class);
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    // From here on the views are only click targets with no activity field, so the local reference
    // is the only one kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_calling_mic_off, "method 'onMicOffClick'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicOffClick(p0);
      }
    });
    // The normal and pressed mic icons both route to onMicOffClick, each passing its own view as
    // p0.
    view = Utils.findRequiredView(source, R.id.iv_calling_mic_off_press, "method 'onMicOffClick'");
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicOffClick(p0);
      }
    });
    // The view with id calling_keyboard_icon is routed to onConfOverClick.
    view = Utils.findRequiredView(source, R.id.calling_keyboard_icon, "method 'onConfOverClick'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfOverClick(p0);
      }
    });
    // Both the pressed and the normal hf icons route to onRecordClick.
    view = Utils.findRequiredView(source, R.id.iv_calling_hf_press, "method 'onRecordClick'");
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calling_hf, "method 'onRecordClick'");
    view2131361886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConferenceMainActivity target = this.target;
    // Clearing target before anything else makes any later unbind throw here instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views once the bindings are
    // released.
    target.mHeaderView = null;
    target.iv_start_conf = null;
    target.conf_control_layout = null;
    target.conf_start_layout = null;
    target.ll_calling_mic_off_normal = null;
    target.ll_calling_mic_off_press = null;
    target.ll_calling_hf_normal = null;
    target.ll_calling_hf_press = null;
    target.ll_calling_keyboard_icon = null;
    target.muteLayout = null;
    target.recoderLayout = null;
    target.tvMute = null;
    target.tvRecord = null;

    // Each anonymous listener captured the final target, so removing it breaks the chain from view
    // to listener to activity.
    view2131362319.setOnClickListener(null);
    view2131362319 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361886.setOnClickListener(null);
    view2131361886 = null;
  }
}
