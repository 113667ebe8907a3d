/*
 * Serializable description of a collected file: id, name, size and URI, each filled by its own
 * setter and null or 0 until then.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.io.Serializable;

public class FileBean implements Serializable {
    private String fileId;
    private String fileName;
    /**
     * A long, so sizes above the int limit of 2,147,483,647, such as 3,000,000,000, still fit.
     */
    private long fileSize;
    private String fileUri;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }
}
