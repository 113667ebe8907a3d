/*
 * A Serializable description of one file to download, passed to DownloadFileActivity as an intent
 * extra. The local path is fixed at construction and decides both where the file is saved and
 * whether it already counts as downloaded. URL, display name, size and the auto-open flag are set
 * afterwards by the caller. Message and sender fields travel with the request when the download
 * comes from a chat message.
 */
package com.welrozo.im.module.file.bean;

import java.io.Serializable;

/**
 * 下载文件的请求：本地路径、地址、文件名、大小；来自消息时带消息与发送者信息
 */
public class DownFileIntent implements Serializable {

    /**
     * The full target path including the file name; DownloadFileActivity splits it into directory
     * and name for the download task.
     */
    private final String filePath;
    private String fileURL;
    private String fileName;
    /**
     * Handed unchanged to the download task.
     */
    private long fileSize;
    /**
     * 下载完成后自动打开
     */
    private boolean autoOpenFile;
    /**
     * 由下载界面传输（而非消息内下载）
     */
    private boolean downloadTransmit;
    private String msgId;
    private int senderId;
    private String senderName;
    private String senderAvatar;
    private long sendTime;

    public DownFileIntent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isAutoOpenFile() {
        return autoOpenFile;
    }

    public void setAutoOpenFile(boolean autoOpenFile) {
        this.autoOpenFile = autoOpenFile;
    }

    public void setDownloadTransmit(boolean downloadTransmit) {
        this.downloadTransmit = downloadTransmit;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public long getSendTime() {
        return sendTime;
    }
}
