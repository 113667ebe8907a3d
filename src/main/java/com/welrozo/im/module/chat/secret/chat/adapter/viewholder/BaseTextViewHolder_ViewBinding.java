/*
 * Binds the text view to the holder's mRTVMsg field after the base bindings are set, and clears it
 * again on unbind.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.widget.RichMessageTextview;

public class BaseTextViewHolder_ViewBinding extends BaseSecretChatViewHolder_ViewBinding {
    private BaseTextViewHolder target;

    @UiThread
    public BaseTextViewHolder_ViewBinding(BaseTextViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mRTVMsg = Utils.findRequiredViewAsType(source, R.id.mRTVMsg, "field 'mRTVMsg'", RichMessageTextview.class);
    }

    @Override
    public void unbind() {
        BaseTextViewHolder target = this.target;
        // A second unbind throws, because the first clears the target. This class's field is
        // cleared before the base fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRTVMsg = null;

        super.unbind();
    }
}
