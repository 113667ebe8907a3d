/*
 * Plays voice files with a single MediaPlayer, where starting a new file stops the current one.
 * All paths that end playback go through finish, which releases the player and tells the listener
 * only if the callback comes from the current player. Public methods are synchronized with finish,
 * so MediaPlayer callbacks and caller threads do not interleave.
 */
package com.welrozo.im.manager.audio;

import android.media.MediaPlayer;

/**
 * 语音播放, one file at a time: a new play stops the one before
 */
public class UCSAudioPlayManager2 {

    private MediaPlayer mMediaPlayer;
    private String mPlayingPath;
    private UCSVSMGAudioPlayerListener mListener;

    public synchronized void play(String audioPath, UCSVSMGAudioPlayerListener listener) {
        // The earlier file's listener hears playComplete before the new file's fields are set.
        stopPlay();
        mPlayingPath = audioPath;
        mListener = listener;
        MediaPlayer player = new MediaPlayer();
        // Stored before prepare, so that a failure inside this call still passes the identity
        // check in finish.
        mMediaPlayer = player;
        try {
            player.setDataSource(audioPath);
            player.setOnCompletionListener(mp -> finish(mp, false));
            player.setOnErrorListener((mp, what, extra) -> {
                finish(mp, true);
                return true;
            });
            // Synchronous prepare blocks the calling thread until the file is ready or fails.
            player.prepare();
            // The listener is told before start, and only after prepare succeeded.
            listener.prepareStartPlay(audioPath);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure setting the source, preparing or starting releases the player and
            // reports playError for this path.
            finish(player, true);
        }
    }

    private synchronized void finish(MediaPlayer player, boolean isError) {
        // A callback from a player that was already replaced or released is ignored, so a listener
        // is never told twice.
        if (player != mMediaPlayer) {
            return;
        }
        // Path and listener are copied first, because release clears both fields.
        String path = mPlayingPath;
        UCSVSMGAudioPlayerListener listener = mListener;
        release();
        if (listener != null) {
            if (isError) {
                listener.playError(path);
            } else {
                listener.playComplete(path);
            }
        }
    }

    public synchronized boolean isPlaying(String audioPath) {
        // True only while a player exists for this exact path; a null path always gives false.
        return mMediaPlayer != null && audioPath != null && audioPath.equals(mPlayingPath);
    }

    /**
     * 停止播放, the listener hears playComplete
     */
    public synchronized void stopPlay() {
        if (mMediaPlayer != null) {
            finish(mMediaPlayer, false);
        }
    }

    private void release() {
        try {
            // stop throws IllegalStateException on a player that never started, which is caught so
            // that release still runs.
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            // not started
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
        mPlayingPath = null;
        mListener = null;
    }
}
