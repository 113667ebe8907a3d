/*
 * Holds the state of one download, which a downloader updates as it goes: where the file comes
 * from, where it lands, how much has arrived and its status code. Subclasses add their own data.
 */
package com.welrozo.im.sdk.bean;

/**
 * A file to download: from remoteUrl to localPath/completeFileName. statue: 1 waiting, 4 downloading, 3 failed, 5 done, 6 stopped, 7 cancelled.
 */
public abstract class ADownloadable {

    private String id;
    private String remoteUrl;
    private String localPath;
    private String completeFileName;
    /**
     * Both sizes default to 0 until set, so progress from downloadSize over fileSize must guard
     * against zero; 512 of 2048 gives 25%.
     */
    private long fileSize;
    private long downloadSize;
    /**
     * Defaults to 0, which is none of the listed status codes, until a downloader sets it.
     */
    private int statue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCompleteFileName() {
        return completeFileName;
    }

    public void setCompleteFileName(String completeFileName) {
        this.completeFileName = completeFileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getStatue() {
        return statue;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

}
