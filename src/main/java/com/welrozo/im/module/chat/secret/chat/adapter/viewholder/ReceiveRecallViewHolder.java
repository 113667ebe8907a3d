/*
 * Shows a fixed notice that the other side recalled a message, whatever the message's content.
 * Everything else about the row comes from the base bind.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;

/**
 * 对方撤回消息类型
 */
public class ReceiveRecallViewHolder extends BaseSecretChatViewHolder {

    @BindView(R.id.mTVContent)
    TextView mTVContent;

    public ReceiveRecallViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_send_recall, chatAdapter);
    }

    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);
        mTVContent.setText(R.string.session_message_adverse_recall_message);
    }

}
