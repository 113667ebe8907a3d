/*
 * Callback contract through which audio playback reports preparing to play, a playback error or
 * completion, each with the audio file's path.
 */
package com.welrozo.im.manager.audio;

/**
 * 语音播放状态监听
 */
public interface UCSVSMGAudioPlayerListener {

    void prepareStartPlay(String audioPath);

    void playError(String audioPath);

    void playComplete(String audioPath);
}
