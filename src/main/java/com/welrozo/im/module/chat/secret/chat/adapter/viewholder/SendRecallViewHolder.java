/*
 * View holder for a message the user sent and then recalled, using the send-recall layout through
 * the base holder. bind lets the base class fill the shared parts, then sets a fixed recall notice
 * as the content, so the recalled message's own text is not shown.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;

/**
 * 发送的撤回消息
 */
public class SendRecallViewHolder extends BaseSecretChatViewHolder {


    @BindView(R.id.mTVContent)
    TextView mTVContent;


    public SendRecallViewHolder(ViewGroup parent, SecretChatAdapter adapter) {
        super(parent, R.layout.secret_chatting_item_send_recall, adapter);
    }

    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);
        mTVContent.setText(R.string.session_message_you_recall_message);

    }

}
