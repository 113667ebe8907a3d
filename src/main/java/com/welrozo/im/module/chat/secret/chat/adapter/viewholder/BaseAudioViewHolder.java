/*
 * Adds audio display and playback to a secret-chat row. bind resolves the message's local audio
 * file and path, sizes the bubble, and starts or stops the TalkView animation depending on whether
 * the shared AudioPlayer is playing that path. doPlayAudio checks that the file exists, showing a
 * toast otherwise, and hands the path to the player manager with this holder as its listener. The
 * player's callbacks then drive the TalkView, matched against the path stored in the TalkView.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.manager.audio.UCSVSMGAudioPlayerListener;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.utils.AudioPlayer;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.module.chat.utils.ViewHolderUtil;
import com.welrozo.im.module.chat.widget.TalkView;

import java.io.File;

public class BaseAudioViewHolder extends BaseSecretChatViewHolder implements UCSVSMGAudioPlayerListener {

    @BindView(R.id.mTalkView)
    TalkView mTalkView;
    @BindView(R.id.mTVAudioTime)
    TextView mTVAudioTime;

    String mAudioPath;

    File mAudioFile;

    public BaseAudioViewHolder(ViewGroup view, int layoutResId, SecretChatAdapter chatAdapter) {
        super(view, layoutResId, chatAdapter);

    }

    @Override
    public void bind(ChatMessage item, int position) {
        super.bind(item, position);
        // Clears both fields so that a reused holder keeps no path from its previous message. The
        // early return also leaves the TalkView as it was.
        if (item.getChatAudio() == null) {
            mAudioFile = null;
            mAudioPath = null;
            return;
        }
        mTalkView.isMyTalk = getItemData().isFromMe();
        mAudioFile = ChatFileUtil.getChatFile(item);
        if (mAudioFile != null) {
            mAudioPath = mAudioFile.getPath();
        } else {
            mAudioPath = null;
        }
        displayTalkMsg(item);

    }

    private void displayTalkMsg(ChatMessage model) {
        ViewHolderUtil.setAudioViewWidth(model, mLLChatBg, mTVAudioTime);
        // Restores the animation when a row scrolls back into view while its clip is still
        // playing.
        if (AudioPlayer.getInstance().isPlaying(mAudioPath)) {
            mTalkView.startPlayer();
        } else {
            mTalkView.stopPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Plays only after checkAudioFile passes. This holder then receives prepareStartPlay,
     * playError and playComplete for the clip.
     */
    void doPlayAudio(String localPath) {
        if (checkAudioFile(localPath)) {
            UCSChat.getUCSAudioPlayManager().play(localPath,this);
        }
    }

    /**
     * 检查文件是否可以播放
     */
    private boolean checkAudioFile(String path) {
        // A null or empty path and a path with no file behind it both give the same toast and
        // return false.
        if (TextUtils.isEmpty(path)) {
            SDToastUtils.showShortToast(R.string.the_recording_file_does_not_exist);
            return false;
        }
        if (!new File(path).exists()) {
            SDToastUtils.showShortToast(R.string.the_recording_file_does_not_exist);
            return false;
        }
        return true;
    }



    @Override
    public void prepareStartPlay(String audioPath) {
        // Records the clip this TalkView is animating. playError and playComplete compare against
        // it.
        mTalkView.mAudioPath = audioPath;
        mTalkView.startPlayer();
    }

    @Override
    public void playError(String audioPath) {
        // Stops only for the clip this view last started, so an event for another clip leaves this
        // animation running.
        if (audioPath.equals(mTalkView.mAudioPath)) {
            mTalkView.stopPlayer();
        }
    }

    @Override
    public void playComplete(String audioPath) {
        if (audioPath.equals(mTalkView.mAudioPath)) {
            mTalkView.stopPlayer();
        }
    }
}
