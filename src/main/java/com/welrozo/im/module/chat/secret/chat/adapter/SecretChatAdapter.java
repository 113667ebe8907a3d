/*
 * Supplies the rows of a secret-chat message list. Each ChatMessage reports its own view type,
 * which is a layout resource id, and onCreateDefViewHolder maps that id to the matching outgoing,
 * incoming or tips view holder, passing this adapter in. convert then hands each message and its
 * position to the holder's bind. The adapter also holds the state that holders read and change:
 * the chat intent, the presenter used for resend, recall and delete, the multi-select flag with
 * its selected-message set, and two refresh listeners.
 */
package com.welrozo.im.module.chat.secret.chat.adapter;

import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.adapter.MyQuickAdapter;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.dao.OnRefreshBaseUIListener;
import com.welrozo.im.module.chat.dao.OnRefreshGroupUIListener;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.BaseSecretChatViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.ReceiveAudioViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.ReceiveRecallViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.ReceiveTextViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.ReceiveVideoViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.SecretChatTipsViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.SendAudioViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.SendRecallViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.SendTextViewHolder;
import com.welrozo.im.module.chat.secret.chat.adapter.viewholder.SendVideoViewHolder;
import com.welrozo.im.module.chat.secret.chat.presenter.SecretChatWindowPresenter;

import java.util.Set;
import java.util.TreeSet;

public class SecretChatAdapter extends MyQuickAdapter<ChatMessage, BaseSecretChatViewHolder> {

    /**
     * Public so that every holder can read the session id from it when it registers for send
     * results.
     */
    public ChatIntent mChatIntent;
    private SecretChatWindowPresenter mChatPresenter;
    /**
     * Created on first use by getMultipleSelectMap. Holders add and remove messages here. Because
     * it is a TreeSet, membership and duplicates are decided by ChatMessage's ordering, not by
     * equals.
     */
    private Set<ChatMessage> mMultipleSelectMap;
    /**
     * Holders read this to show check boxes and to suppress the long-press menu. The
     * multiple-choice menu option sets it to true.
     */
    public boolean isShowMultiSelect;

    public Set<ChatMessage> getMultipleSelectMap() {
        if (mMultipleSelectMap == null) {
            mMultipleSelectMap = new TreeSet<>();
        }
        return mMultipleSelectMap;
    }

    public SecretChatAdapter(ChatIntent chatIntent, SecretChatWindowPresenter chatPresenter) {
        mChatIntent = chatIntent;
        mChatPresenter = chatPresenter;
    }

    @Override
    protected BaseSecretChatViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseSecretChatViewHolder baseViewHolder;

        // The view types are layout ids, so each case picks the holder class for one layout. Any
        // unlisted id, including the 0 returned for a null item, falls back to the outgoing text
        // holder.
        switch (viewType) {
            case R.layout.chatting_item_to_text:
                baseViewHolder = new SendTextViewHolder(parent, this);
                break;
            case R.layout.chatting_item_to_recall:
                baseViewHolder = new SendRecallViewHolder(parent, this);
                break;
            case R.layout.chatting_item_from_recall:
                baseViewHolder = new ReceiveRecallViewHolder(parent, this);
                break;
            case R.layout.chatting_item_from_text:
                baseViewHolder = new ReceiveTextViewHolder(parent, this);
                break;
            case R.layout.chatting_item_to_audio:
                baseViewHolder = new SendAudioViewHolder(parent, this);
                break;
            case R.layout.chatting_item_from_audio:
                baseViewHolder = new ReceiveAudioViewHolder(parent, this);
                break;
            case R.layout.chatting_item_to_video:
                baseViewHolder = new SendVideoViewHolder(parent, this);
                break;
            case R.layout.chatting_item_from_video:
                baseViewHolder = new ReceiveVideoViewHolder(parent, this);
                break;
            case R.layout.secret_chatting_item_tips:
                baseViewHolder = new SecretChatTipsViewHolder(parent, this);
                break;
            default:
                baseViewHolder = new SendTextViewHolder(parent, this);
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Null entries give view type 0, which reaches the default branch of
        // onCreateDefViewHolder.
        ChatMessage item = getData().get(position);

        if (item != null) {
            return item.getViewType();
        }
        return 0;
    }

    @Override
    protected void convert(BaseSecretChatViewHolder helper, ChatMessage item, int position) {
        // All per-row drawing is delegated to the holder, and the position is passed through
        // unchanged.
        helper.bind(item, position);
    }


    public SecretChatWindowPresenter getChatPresenter() {
        return mChatPresenter;
    }

    /**
     * Stored and returned only; nothing here invokes it.
     */
    private OnRefreshGroupUIListener mOnRefreshUIListener;

    public OnRefreshGroupUIListener getOnRefreshUIListener() {
        return mOnRefreshUIListener;
    }

    public void setOnRefreshGroupUIListener(OnRefreshGroupUIListener onRefreshUIListener) {
        mOnRefreshUIListener = onRefreshUIListener;
    }

    /**
     * Holders call onUIForward on this listener when the user picks multiple choice, so it needs
     * to be set before that menu option is used.
     */
    private OnRefreshBaseUIListener mOnRefreshBaseUIListener;

    public OnRefreshBaseUIListener getOnRefreshBaseUIListener() {
        return mOnRefreshBaseUIListener;
    }

    public void setOnRefreshBaseUIListener(OnRefreshBaseUIListener onRefreshBaseUIListener) {
        mOnRefreshBaseUIListener = onRefreshBaseUIListener;
    }

    /**
     * Compares message ids rather than object identity, scanning the whole list. For example, a
     * freshly built ChatMessage whose msgId matches one already listed returns true.
     */
    public boolean containMsg(ChatMessage chatMessage) {
        for (int i = 0; i < mData.size(); i++) {
            if (chatMessage.getMsgId().equals(mData.get(i).getMsgId())) {
                return true;
            }
        }
        return false;
    }
}
