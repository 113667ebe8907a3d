/*
 * View holder for a video message the user sent, pairing the send-video layout with
 * BaseVideoViewHolder. Its click handler ignores rapid repeat taps, toggles the checkbox instead
 * while multi-select is on, lets the base class handle the click, and then plays the video when
 * the play button is tapped.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.utils.CommonUtil;

/**
 * 发送的视频消息
 */
public class SendVideoViewHolder extends BaseVideoViewHolder {


    public SendVideoViewHolder(ViewGroup parent, SecretChatAdapter adapter) {
        super(parent, R.layout.secret_chatting_item_send_video, adapter);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // In multi-select mode a tap only changes the selection and never reaches the base handler
        // or playback.
        if (isShowMultiSelect()) {
            onClickCheckBox();
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mIVPlay) {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // When isSDCardEnable returns false, playback is refused and a long toast is shown
            // instead.
            if (!SDCardUtils.isSDCardEnable()) {
                SDToastUtils.showLongToast(R.string.SD_card_not_detected_the_function_of_voice_intercom_temporarily_cannot_use);
                return;
            }
            playVideo(v.getContext());
        }
    }

}
