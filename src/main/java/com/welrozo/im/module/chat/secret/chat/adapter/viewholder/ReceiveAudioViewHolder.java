/*
 * Shows a received voice message with an unread marker. Tapping its bubble plays it, or downloads
 * it first. bind sets the bubble width and the marker, and syncs the voice animation with the
 * shared player. onClick filters out fast double clicks and multi-select taps before the base
 * handler runs.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.utils.AudioPlayer;
import com.welrozo.im.module.chat.utils.ViewHolderUtil;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.secret.chat.UCSSecretChat;

public class ReceiveAudioViewHolder extends BaseAudioViewHolder {
    @BindView(R.id.mIVUnRead)
    ImageView mIVUnRead;

    public ReceiveAudioViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_receive_audio, chatAdapter);
    }

    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);
        displayTalkMsg(message);
    }

    @Override
    public void onClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (isShowMultiSelect()){
            onClickCheckBox();
            return;
        }

        super.onClick(view);
        // Only taps on the bubble itself play or download; the base handler has already run for
        // every tap.
        if (view.getId() == R.id.mLLChatBg) {
            if (!SDCardUtils.isSDCardEnable()) {
                SDToastUtils.showShortToast(R.string.SD_card_not_detected_the_function_of_voice_intercom_temporarily_cannot_use);
                return;
            }
            // Without a local audio file, a stored downloadable with status 4 only shows a toast.
            // Otherwise the chat presenter is asked to download the audio.
            if (mAudioFile == null || !mAudioFile.exists()) {
                //本地是否存在正在下载的音频
                if (getItemData().getUCSDownloadable() != null && getItemData().getUCSDownloadable().getStatue() == 4) {
                    SDToastUtils.showShortToast(R.string.downloading);
                    return;
                }
                mChatAdapter.getChatPresenter().downAudio(getItemData());
            } else {

                // Hides the marker at once, without waiting for a rebind, when the message's
                // extended data still says unread.
                if (mItemData.getExtendData().isUnread()) {
                    mIVUnRead.setVisibility(View.GONE);

                }


                doPlayAudio(mAudioPath);
                //将此信息设置为已读
                UCSSecretChat.getSecretMessageDao().updateIsRead(mItemData.getMsgId(), true);
            }
        }
    }


    private void displayTalkMsg(ChatMessage message) {
        ViewHolderUtil.setAudioViewWidth(message,mLLChatBg,mTVAudioTime);
        // The unread marker shows until the voice is played. The voice animation follows the
        // shared player so that a recycled row shows the right state.
        mIVUnRead.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
        boolean isPlaying = AudioPlayer.getInstance().isPlaying(mAudioPath);
        if (isPlaying) {
            mTalkView.startPlayer();
        } else {
            mTalkView.stopPlayer();
        }
    }



}
