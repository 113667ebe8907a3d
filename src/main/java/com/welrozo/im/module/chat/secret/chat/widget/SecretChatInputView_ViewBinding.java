/*
 * Connects SecretChatInputView's annotated fields to views found by id, and disconnects them
 * again. The two-argument constructor looks up each of the sixteen ids under the source view and
 * casts the result wherever the field type is narrower than View; the one-argument form searches
 * the target itself. unbind clears the link and every field, and it throws if called twice.
 */
package com.welrozo.im.module.chat.secret.chat.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.widget.MentionEditText;

public class SecretChatInputView_ViewBinding implements Unbinder {
  private SecretChatInputView target;

  @UiThread
  public SecretChatInputView_ViewBinding(SecretChatInputView target) {
    // The target view is searched as its own root for the bound ids.
    this(target, target);
  }

  @UiThread
  public SecretChatInputView_ViewBinding(SecretChatInputView target, View source) {
    // Kept so that unbind can clear the fields later; null marks a binding that was already
    // cleared.
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the inflated
    // layout, so the layout and the fields must change together.
    target.mAudioImageView = Utils.findRequiredViewAsType(source, R.id.mAudioImageView, "field 'mAudioImageView'", ImageView.class);
    target.mChatEditText = Utils.findRequiredViewAsType(source, R.id.mChatEditText, "field 'mChatEditText'", MentionEditText.class);
    target.mChatTalkRadioButton = Utils.findRequiredViewAsType(source, R.id.mChatTalkRadioButton, "field 'mChatTalkRadioButton'", RadioButton.class);
    target.mSmileyImageView = Utils.findRequiredViewAsType(source, R.id.mSmileyImageView, "field 'mSmileyImageView'", ImageView.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.mSendButton, "field 'mSendButton'", TextView.class);
    target.mSelectImageView = Utils.findRequiredViewAsType(source, R.id.mSelectImageView, "field 'mSelectImageView'", ImageView.class);
    target.mBottomFrameLayout = Utils.findRequiredViewAsType(source, R.id.mBottomFrameLayout, "field 'mBottomFrameLayout'", FrameLayout.class);
    target.mForwardTextView = Utils.findRequiredViewAsType(source, R.id.mForwardTextView, "field 'mForwardTextView'", TextView.class);
    target.mDelTextView = Utils.findRequiredViewAsType(source, R.id.mDelTextView, "field 'mDelTextView'", TextView.class);
    target.mForwardOrDelLinearLayout = Utils.findRequiredViewAsType(source, R.id.mForwardOrDelLinearLayout, "field 'mForwardOrDelLinearLayout'", LinearLayout.class);
    // These four fields are bound as plain View, so no cast is applied.
    target.mRLForward = Utils.findRequiredView(source, R.id.mRLForward, "field 'mRLForward'");
    target.mRLDel = Utils.findRequiredView(source, R.id.mRLDel, "field 'mRLDel'");
    target.forward_line_view = Utils.findRequiredView(source, R.id.forward_line_view, "field 'forward_line_view'");
    target.collect_line_view = Utils.findRequiredView(source, R.id.collect_line_view, "field 'collect_line_view'");
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.mRLCollect = Utils.findRequiredViewAsType(source, R.id.mRLCollect, "field 'mRLCollect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretChatInputView target = this.target;
    // A second unbind is rejected instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's bound fields are null, so its methods that touch them must not run.
    target.mAudioImageView = null;
    target.mChatEditText = null;
    target.mChatTalkRadioButton = null;
    target.mSmileyImageView = null;
    target.mSendButton = null;
    target.mSelectImageView = null;
    target.mBottomFrameLayout = null;
    target.mForwardTextView = null;
    target.mDelTextView = null;
    target.mForwardOrDelLinearLayout = null;
    target.mRLForward = null;
    target.mRLDel = null;
    target.forward_line_view = null;
    target.collect_line_view = null;
    target.tvCollect = null;
    target.mRLCollect = null;
  }
}
