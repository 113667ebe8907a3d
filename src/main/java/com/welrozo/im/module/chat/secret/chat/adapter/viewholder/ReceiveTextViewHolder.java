/*
 * Uses the received-text layout; all binding, tap and image handling comes from the base text
 * holder.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;

public class ReceiveTextViewHolder extends BaseTextViewHolder {



    public ReceiveTextViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_receive_text, chatAdapter);
    }

}
