package com.welrozo.im.manager;

/**
 * Download queue of voice and video messages, apart from the other chat files.
 */
public class UCSAudioDownloadManager extends UCSChatDownloadManager {
}
