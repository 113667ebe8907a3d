/*
 * Fills the base holder's annotated fields by id when constructed: the chatting-time text and
 * frame, the read status, and the decoration layout and hint. unbind sets them back to null. Each
 * of these ids has to exist in every layout used with BaseSecretChatViewHolder; its other views
 * are found with findViewById and may be absent.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

public class BaseSecretChatViewHolder_ViewBinding implements Unbinder {
    private BaseSecretChatViewHolder target;

    @UiThread
    public BaseSecretChatViewHolder_ViewBinding(BaseSecretChatViewHolder target, View source) {

        // Kept so that unbind can clear the fields. Its null value also marks the binding as
        // already cleared.
        this.target = target;

        target.mTVChattingTime = Utils.findRequiredViewAsType(source, R.id.mTVChattingTime, "field 'mTVChattingTime'", TextView.class);
        target.mTVReadStatus = Utils.findRequiredViewAsType(source, R.id.mTVReadStatus, "field 'mTVReadStatus'", TextView.class);
        // Looked up as a plain View, so no type is checked for the frame.
        target.mFLChattingTime = Utils.findRequiredView(source, R.id.mFLChattingTime, "field 'mFLChattingTime'");
        target.mLLDecoration = Utils.findRequiredViewAsType(source, R.id.mLLDecoration, "field 'mLLDecoration'", LinearLayout.class);
        target.mTVDecorationHint = Utils.findRequiredViewAsType(source, R.id.mTVDecorationHint, "field 'mTVDecorationHint'", TextView.class);
    }

    /**
     * Subclass bindings such as the audio binding clear their own fields and then call this
     * method.
     */
    @CallSuper
    @Override
    public void unbind() {
        BaseSecretChatViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so any later unbind call throws instead of
        // clearing twice.
        this.target = null;

        target.mTVChattingTime = null;
        target.mTVReadStatus = null;
        target.mFLChattingTime = null;
        target.mLLDecoration = null;
        target.mTVDecorationHint = null;
    }
}
