/*
 * Looks up the audio row's talk view and duration text by id when constructed, after the base
 * binding has filled the common fields. unbind clears both fields. findRequiredViewAsType makes
 * lookup fail if either id is missing or has the wrong type.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.widget.TalkView;

public class BaseAudioViewHolder_ViewBinding extends BaseSecretChatViewHolder_ViewBinding {
    private BaseAudioViewHolder target;

    @UiThread
    public BaseAudioViewHolder_ViewBinding(BaseAudioViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mTalkView = Utils.findRequiredViewAsType(source, R.id.mTalkView, "field 'mTalkView'", TalkView.class);
        target.mTVAudioTime = Utils.findRequiredViewAsType(source, R.id.mTVAudioTime, "field 'mTVAudioTime'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseAudioViewHolder target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a second call lands here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTalkView = null;
        target.mTVAudioTime = null;

        // The parent binding clears the common fields last.
        super.unbind();
    }
}
