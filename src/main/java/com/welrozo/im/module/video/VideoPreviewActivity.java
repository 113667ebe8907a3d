/*
 * Plays a local video full screen in a VideoView, using the file path and cover image passed as
 * intent extras. MediaPlayer events are turned into this class's FensterVideoStateListener
 * callbacks. The loading view is shown from the start and during buffering, and hidden once the
 * video is prepared or buffering ends. The cover stays until the first frame is drawn. On a
 * playback error a toast is shown and the screen closes; a tap anywhere closes it too.
 */
package com.welrozo.im.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.sdlt.city.R;

import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.module.video.widget.fenster.FensterVideoStateListener;

/**
 * Plays a local video full screen, showing its cover and a loading view until the first frame;
 * tap closes.
 */
public class VideoPreviewActivity extends Activity implements FensterVideoStateListener {

    /**
     * Both extra keys are written by startVideoPreviewPlay and read back in onCreate.
     */
    private static final String EXTRA_PATH = "video_path";
    private static final String EXTRA_THUMB = "video_thumb";

    private ImageView mIVThumb;
    private FensterLoadingView mLoadingView;

    public static void startVideoPreviewPlay(Context context, String path, String thumb) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_THUMB, thumb);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        VideoView videoView = findViewById(R.id.mVideoView);
        mIVThumb = findViewById(R.id.mIVThumb);
        mLoadingView = findViewById(R.id.mLoadingView);
        GlideUtils.loadImage(mIVThumb, getIntent().getStringExtra(EXTRA_THUMB));
        // The listener sits on the root content view, so a tap anywhere in the screen closes it.
        findViewById(android.R.id.content).setOnClickListener(v -> finish());

        // The loading view is shown before the path is set, so it covers the time the player
        // spends preparing.
        onBuffer();
        videoView.setOnPreparedListener(mp -> {
            onPlay();
            // The info listener can only be attached to the MediaPlayer, which VideoView hands
            // over here once it is prepared.
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    onFirstVideoFrameRendered();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onBuffer();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onPlay();
                }
                // Returning false reports the info event as not handled by this listener.
                return false;
            });
        });
        // onStopWithExternalError returns true, which tells VideoView the error is handled, so it
        // shows no error dialog of its own.
        videoView.setOnErrorListener((mp, what, extra) -> onStopWithExternalError(what));
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
        // Calling start before preparation finishes is allowed; VideoView starts playback once the
        // player is prepared.
        videoView.start();
    }

    @Override
    public void onPlay() {
        mLoadingView.hide();
    }

    @Override
    public void onBuffer() {
        mLoadingView.show();
    }

    @Override
    public boolean onStopWithExternalError(int errorCode) {
        mLoadingView.hide();
        // Every error code gets the same message, whatever the cause.
        SDToastUtils.showShortToast(R.string.the_video_file_does_not_exist);
        finish();
        return true;
    }

    @Override
    public void onFirstVideoFrameRendered() {
        mIVThumb.setVisibility(View.GONE);
    }
}
