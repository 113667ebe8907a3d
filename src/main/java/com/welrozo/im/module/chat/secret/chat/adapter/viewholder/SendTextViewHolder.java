/*
 * View holder for a text message the user sent: it only supplies the send-text layout to
 * BaseTextViewHolder, and bind adds nothing beyond the base binding.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;

/**
 * 发送的文字消息
 */
public class SendTextViewHolder extends BaseTextViewHolder {



    public SendTextViewHolder(ViewGroup parent, SecretChatAdapter adapter) {
        super(parent, R.layout.secret_chatting_item_send_text, adapter);
    }


    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);

    }
}
