/*
 * Pairs the secret-chat window's presenter and view. The presenter side covers sending audio,
 * image lists, single images and video described by an Intent. The view side receives the full
 * message list, removals and recalls by message id, the end of multi-select mode and a valid time
 * reported by the server.
 */
package com.welrozo.im.module.chat.secret.chat.presenter;

import android.content.Intent;

import com.simba.base.BaseView;
import com.simba.base.IPresenter;
import com.welrozo.im.module.chat.bean.ChatMessage;

import java.util.List;

public interface SecretChatWindowContract {


    interface SecretChatWindowPresenter extends IPresenter {

        void sendAudioMsg(String audioUrl, long audioLength, long audioSize);

        void sendImageMsg(List<String> images, boolean original);


        void sendVideoMsg(Intent data);

        void sendImageMsg(String images, boolean original);
    }

    interface SecretChatWindowView extends BaseView<SecretChatWindowPresenter> {
        void setMsgList(List<ChatMessage> messageList);

        void removeMsg(String msgId);

        void cancelMultiSelectState();

        void recallMsg(String msgId);

        void setValidTime(long validTime);
    }
}
