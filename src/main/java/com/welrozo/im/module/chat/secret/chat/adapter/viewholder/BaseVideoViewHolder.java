/*
 * Shows a video message as a cover image and a duration, plus either a play button or a circular
 * download progress bar. It plays the video on request, or downloads it first. bind draws the
 * state from the message, where a stored downloadable means a download is under way. A download
 * registers this holder with the shared download manager. The callbacks update the row only when
 * the event's remote URL matches the bound message, and on completion or error they clear the
 * stored downloadable and unregister.
 */
package com.welrozo.im.module.chat.secret.chat.adapter.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDToastUtils;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.secret.chat.adapter.SecretChatAdapter;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.module.chat.utils.ProgressUtil;
import com.welrozo.im.module.video.VideoPreviewActivity;
import com.welrozo.im.module.video.widget.CircularProgressBar;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageVideoOffline;
import com.welrozo.im.sdk.manager.observer.DownloadObserver;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.im.utils.glide.RequestOAppUtils;
import com.welrozo.im.utils.helper.FileHelper;
import com.welrozo.secret.chat.UCSSecretChat;

import java.io.File;
import java.text.MessageFormat;

public class BaseVideoViewHolder extends BaseSecretChatViewHolder implements DownloadObserver<UCSChatDownloadable> {

    @BindView(R.id.mIVVideoBg)
    ImageView mIVVideoBg;
    @BindView(R.id.mIVPlay)
    ImageView mIVPlay;
    @BindView(R.id.mTVVideoTime)
    TextView mTVVideoTime;
    @BindView(R.id.mCircularProgressBar)
    CircularProgressBar mCircularProgressBar;

    public BaseVideoViewHolder(ViewGroup parent, int layoutResId, SecretChatAdapter chatAdapter) {
        super(parent, layoutResId, chatAdapter);
    }

    @Override
    public void bind(ChatMessage message, int position) {
        super.bind(message, position);
        // A message without video data gets a placeholder image and a blank duration, and the rest
        // of the bind is skipped.
        if (message.getChatVideo() == null) {
            mTVVideoTime.setText(null);
            mIVVideoBg.setImageResource(R.drawable.ct_table_video);
            return;
        }
        GlideUtils.loadImage(mIVVideoBg, ChatFileUtil.getChatImageURL(message), RequestOAppUtils.getRODefaultVideoImage(), "1");
        mTVVideoTime.setText(getVideoTime(getItemData()));

        //视频下载
        if (getItemData().getUCSDownloadable() != null) {
            mCircularProgressBar.setVisibility(View.VISIBLE);
            mIVPlay.setVisibility(View.GONE);
            // Replays the stored download's current progress through the same URL check that the
            // live callbacks use, so a rebound row shows where the download stands.
            handlerDownloadProgress(getItemData().getUCSDownloadable());
        } else {
            mCircularProgressBar.setVisibility(View.GONE);
            mIVPlay.setVisibility(View.VISIBLE);
        }
    }


    @Override
    void initListener() {
        super.initListener();
        if (mIVPlay != null) {
            mIVPlay.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    protected void playVideo(Context context) {
        File videoFile = ChatFileUtil.getChatFile(getItemData());
        // When no local file exists, status 4 on the stored download counts as still running and
        // only shows a toast. Otherwise a new download starts, named after the message when the
        // lookup found no file.
        if (videoFile == null || !videoFile.exists()) {
            //本地是否存在正在下载的视频
            if (getItemData().getUCSDownloadable() != null && getItemData().getUCSDownloadable().getStatue() == 4) {
                SDToastUtils.showShortToast(R.string.downloading);
                return;
            }
            downVideo(videoFile == null ? getItemData().getMsgId() : videoFile.getName());
        } else {
            // Only a received message is marked read, and only once its local file exists and
            // playback starts.
            doPlayVideo(context, videoFile);
            if (!mItemData.isFromMe()) {
                //将此信息设置为已读
                UCSSecretChat.getSecretMessageDao().updateIsRead(mItemData.getMsgId(), true);
            }
        }
    }


    /**
     * Builds the task from the message's video size and URI, pointing at the video folder, and
     * shows the bar at zero. The holder is registered before the task is queued, so callbacks
     * fired as soon as the task starts are not missed. Storing the downloadable on the message is
     * what later binds and the playVideo check treat as a running download.
     */
    private void downVideo(String name) {
        UCSMessageVideoOffline video = getItemData().getChatVideo();
        UCSChatDownloadable downloadable = new UCSChatDownloadable();
        downloadable.setFileSize(video.getVideoSize());
        downloadable.setCompleteFileName(name);
        downloadable.setLocalPath(FileHelper.getVideoFilePath().getPath());
        downloadable.setRemoteUrl(video.getVideoUri());
        mIVPlay.setVisibility(View.GONE);
        ProgressUtil.updateProgressToViewWithMark(mCircularProgressBar, 0, false);
        UCSChat.getUCSAudioDownloadManager().addObserver(this);
        UCSChat.getUCSAudioDownloadManager().putDownloadTask(downloadable);
        getItemData().setUCSDownloadable(downloadable);
    }

    /**
     * 播放视频
     *
     * @param context
     * @param videoFile
     */
    void doPlayVideo(Context context, File videoFile) {
        // Rechecks the file so that any caller gets a toast instead of opening the preview on a
        // missing path. The video's image URI is passed along as the cover.
        if (videoFile == null || !videoFile.exists()) {
            SDToastUtils.showShortToast(R.string.the_video_file_does_not_exist);
            return;
        }
        VideoPreviewActivity.startVideoPreviewPlay(context, videoFile.getPath(), mItemData.getChatVideo().getImageUri());
    }


    /**
     * 获取视频时长.
     *
     * @param message the message
     * @return the video time
     */
    public static String getVideoTime(ChatMessage message) {
        // Formats seconds as minutes and two-digit seconds: 75 gives 1:15, 65 gives 1:05 and 7
        // gives 0:07. Minutes are not split into hours, so 3700 gives 61:40. A zero, negative or
        // missing duration gives an empty string.
        if (message == null || message.getChatVideo() == null) {
            return "";
        }
        int totalTime = message.getChatVideo().getVideoTime();
        if (totalTime > 0) {
            return totalTime >= 60 ?
                    (totalTime % 60 < 10 ?
                            MessageFormat.format("{0}:0{1}", totalTime / 60, totalTime % 60) :
                            MessageFormat.format("{0}:{1}", totalTime / 60, totalTime % 60)) :
                    totalTime < 10 ?
                            MessageFormat.format("{0}:0{1}", 0, totalTime % 60) :
                            MessageFormat.format("{0}:{1}", 0, totalTime % 60);
        } else {
            return "";
        }
    }

    @Override
    public void handlerDownloadError(UCSChatDownloadable ucsDownloadable, Throwable throwable) {
        UCSLogUtils.d("handlerDownloadError=" + JsonUtils.jsonFormat(ucsDownloadable) + "\nThrowable=" + Log.getStackTraceString(throwable));
        // This row's failed download is cleared, so the play button is back to try again.
        if (ucsDownloadable.getRemoteUrl().equals(ChatFileUtil.getChatURL(getItemData()))) {
            getItemData().setUCSDownloadable(null);
            mCircularProgressBar.setVisibility(View.GONE);
            mIVPlay.setVisibility(View.VISIBLE);
            UCSChat.getUCSAudioDownloadManager().removeObserver(this);
        }
    }

    @Override
    public void handlerDownloadProgress(UCSChatDownloadable ucsDownloadable) {
        UCSLogUtils.d("handlerDownloadProgress=" + JsonUtils.jsonFormat(ucsDownloadable));
        // The URL check keeps progress from other downloads off this bar, including progress for a
        // message this rebound row no longer shows.
        if (ucsDownloadable.getRemoteUrl().equals(ChatFileUtil.getChatURL(getItemData()))) {
            ProgressUtil.updateProgressToViewWithMark(mCircularProgressBar, ucsDownloadable.getProgress(), false);
        }
    }

    @Override
    public void handlerDownloadComplete(UCSChatDownloadable ucsDownloadable) {
        UCSLogUtils.d("handlerDownloadComplete=" + JsonUtils.jsonFormat(ucsDownloadable));
        if (ucsDownloadable.getRemoteUrl().equals(ChatFileUtil.getChatURL(getItemData()))) {
            // Clearing the stored downloadable lets the next bind show the play button. The next
            // tap then finds the file and plays it.
            getItemData().setUCSDownloadable(null);
            mCircularProgressBar.setVisibility(View.GONE);
            mIVPlay.setVisibility(View.VISIBLE);
            // Unregisters only after its own download, so other rows' completions do not stop it.
            UCSChat.getUCSAudioDownloadManager().removeObserver(this);
        }
    }

    @Override
    public void handlerDownloadBefore(UCSChatDownloadable ucsDownloadable) {

    }

    @Override
    public void handlerDownloadAfter(UCSChatDownloadable ucsDownloadable) throws Exception {

    }
}
