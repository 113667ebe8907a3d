/*
 * Singleton whose calls each go to UCSChat's audio play manager, fetched again on every call, so
 * it keeps no playback state of its own.
 */
package com.welrozo.im.module.chat.utils;

import com.welrozo.im.UCSChat;

/**
 * The chat's voice player, as the rows see it: the app's one audio play manager.
 */
public class AudioPlayer {

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying(String audioPath) {
        return UCSChat.getUCSAudioPlayManager().isPlaying(audioPath);
    }

    public void stopPlay() {
        UCSChat.getUCSAudioPlayManager().stopPlay();
    }
}
