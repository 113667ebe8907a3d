// Stand-in for the native IM SDK (libimsdk) Java API: MessageAudioOffline.
package com.welrozo.imsdk.types;

public class MessageAudioOffline extends MessageContent {

    private String audioUri;
    private int time;
    private int audioSize;

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

}
