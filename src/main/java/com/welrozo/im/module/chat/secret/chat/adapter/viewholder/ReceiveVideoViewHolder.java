/*
 * Handles taps on a received video row. Fast double clicks are dropped and multi-select turns taps
 * into check-box toggles. A tap on the play button checks for an SD card, then the base playVideo
 * plays the local file or downloads it.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.sdlt.city.R;

import com.simba.base.utils.SDCardUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.utils.ProgressUtil;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.utils.CommonUtil;
import com.welrozo.im.utils.helper.FileHelper;

public class ReceiveVideoViewHolder extends BaseVideoViewHolder {

    public ReceiveVideoViewHolder(ViewGroup parent, SecretChatAdapter chatAdapter) {
        super(parent, R.layout.secret_chatting_item_receive_video, chatAdapter);
    }

    @Override
    public void onClick(View v) {
        // The double-click check comes before the multi-select check, so a fast second tap does
        // not toggle the check box either.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (isShowMultiSelect()){
            onClickCheckBox();
            return;
        }
        // The base handler runs for every remaining tap before the play button check.
        super.onClick(v);
        if (v.getId() == R.id.mIVPlay) {
            if (!SDCardUtils.isSDCardEnable()) {
                SDToastUtils.showShortToast(R.string.SD_card_not_detected_the_function_of_voice_intercom_temporarily_cannot_use);
                return;
            }
            playVideo(v.getContext());
        }
    }


    private void downVideo(String name) {
        if (!getItemData().isFromMe()) {
            UCSMessageVideoOffline video = getItemData().getChatVideo();
            UCSChatDownloadable downloadable = new UCSChatDownloadable();
            downloadable.setFileSize(video.getVideoSize());
            downloadable.setCompleteFileName(name);
            downloadable.setLocalPath(FileHelper.getVideoFilePath().getPath());
            downloadable.setRemoteUrl(video.getVideoUri());
            mIVPlay.setVisibility(View.GONE);
            ProgressUtil.updateProgressToViewWithMark(mCircularProgressBar, 0, false);
            UCSChat.getUCSAudioDownloadManager().putDownloadTask(downloadable);
            getItemData().setUCSDownloadable(downloadable);
        }

    }


}
