// Stand-in for the native IM SDK (libimsdk) Java API: MessageOfflineFile.
package com.welrozo.imsdk.types;

public class MessageOfflineFile extends MessageContent {

    private String fileId;
    private String fileName;
    private String fileUri;
    private long fileSize;
    private String hash;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
