/*
 * Collected file content: holds one FileBean, attached through setFile.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

public class CollectFileContent extends BaseCollectContent {
    /**
     * Starts null and keeps the FileBean object passed in, not a copy.
     */
    private FileBean file;

    public void setFile(FileBean file) {
        this.file = file;
    }
}
