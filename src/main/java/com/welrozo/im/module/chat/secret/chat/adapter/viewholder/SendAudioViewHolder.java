/*
 * Plays a sent voice message when its bubble is tapped. Fast double clicks are dropped, and taps
 * become check-box toggles while multi-select is shown.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.utils.CommonUtil;

import java.io.File;

public class SendAudioViewHolder extends BaseAudioViewHolder {

    public SendAudioViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_send_audio, chatAdapter);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (isShowMultiSelect()){
            onClickCheckBox();
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.mLLChatBg) {
            if (!SDCardUtils.isSDCardEnable()) {
                // A missing SD card stops playback with a long toast.
                SDToastUtils.showLongToast(R.string.SD_card_not_detected_the_function_of_voice_intercom_temporarily_cannot_use);
                return;
            }
            // The file is looked up again on every tap. Nothing here starts a download, so a
            // missing file only shows a toast.
            File audioFile = ChatFileUtil.getChatFile(getItemData());
            if (audioFile != null && audioFile.exists()) {
                doPlayAudio(audioFile.getPath());
            } else {
                SDToastUtils.showShortToast(R.string.the_recording_file_does_not_exist);
            }
        }
    }

}
