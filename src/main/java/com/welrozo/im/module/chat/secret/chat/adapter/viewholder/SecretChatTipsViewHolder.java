/*
 * Shows a tips row from the secret-chat tips layout. bind adds nothing to the base bind, so all of
 * its content and state come from the base holder.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;

public class SecretChatTipsViewHolder extends BaseSecretChatViewHolder {

    public SecretChatTipsViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_tips, chatAdapter);
    }

    @Override
    public void bind(ChatMessage message,int position) {
        super.bind(message, position);
    }

}
