/*
 * Shows a secret-chat text bubble and handles taps on it and on images inside its rich text. bind
 * picks the bubble background and hands the message to the rich text view, with this holder as its
 * listener. It also marks received messages read. Taps are dropped as fast double clicks, or
 * become check-box toggles while multi-select is shown.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDEmptyUtils;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.span.ImageClickableSpan;
import com.welrozo.im.module.chat.widget.RichMessageTextview;
import com.welrozo.im.utils.ActivityUtil;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.secret.chat.UCSSecretChat;

public class BaseTextViewHolder extends BaseSecretChatViewHolder implements ImageClickableSpan.ImageClickListener, RichMessageTextview.LongClickListener {
    @BindView(R.id.mRTVMsg)
    RichMessageTextview mRTVMsg;

    public BaseTextViewHolder(ViewGroup parent, int layoutResId, SecretChatAdapter chatAdapter) {
        super(parent, layoutResId, chatAdapter);
    }

    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);
        // A rich text whose real type is 1 gets no bubble background. Every other message gets the
        // outgoing or incoming bubble, chosen by sender.
        if (message.getChatRichText() != null && message.getChatRichText().getRealMsgType() == 1) {
            mLLChatBg.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (getItemData().isFromMe()) {
                mLLChatBg.setBackgroundResource(R.drawable.chatto_bg);
            } else if (!getItemData().isFromMe()) {
                mLLChatBg.setBackgroundResource(R.drawable.chatfrom_bg);
            }
        }
        mRTVMsg.disPlayMsg(message, this);
        // This runs on every bind, so a received message is stored as read as soon as its row is
        // bound.
        if (!mItemData.isFromMe()) {
            //将此信息设置为已读
            UCSSecretChat.getSecretMessageDao().updateIsRead(mItemData.getMsgId(), true);
        }
    }

    @Override
    void initListener() {
        super.initListener();
        if (mLLChatBg != null) {
            // The bubble's long-press is cleared so that long presses reach the text view's own
            // listener, which is set below.
            mLLChatBg.setOnLongClickListener(null);//清除默认的长按事件
        }
        mRTVMsg.setLongClickListener(this);
        mRTVMsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While multi-select is shown, the fast double click result is ignored, so every tap
        // toggles the check box.
        if (CommonUtil.isFastDoubleClick()&&!isShowMultiSelect()) {
            return;
        }
        if (isShowMultiSelect()){
            onClickCheckBox();
        }else {
            super.onClick(v);
        }
    }



    @Override
    public void onClick(String url) {
        if (mItemData == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (isShowMultiSelect()){
            onClickCheckBox();
            return;
        }
        openImageActivity(url);
    }


    public void openImageActivity(String url){
        // Nothing opens when the adapter or its data is empty. Otherwise the pager gets all
        // adapter items and starts at the tapped URL.
        if (mChatAdapter == null || SDEmptyUtils.isEmpty(mChatAdapter.getData())) {
            return;
        }
        ActivityUtil.startImageViewPagerActivity(itemView.getContext(), mChatAdapter.getData(), url,true);
        
    }
}
