/*
 * A chat file download that can report its progress as a whole percentage.
 */
package com.welrozo.im.bean;

import com.welrozo.im.sdk.bean.ADownloadable;

/**
 * A chat file (audio, video, file) to download.
 */
public class UCSChatDownloadable extends ADownloadable {

    /**
     * Downloaded part in percent (0 while the size is unknown).
     */
    public int getProgress() {
        // Multiplying before dividing keeps integer precision: 512 of 2048 gives 51200 / 2048 =
        // 25, whereas 512 / 2048 * 100 would give 0.
        return getFileSize() > 0 ? (int) (getDownloadSize() * 100 / getFileSize()) : 0;
    }
}
