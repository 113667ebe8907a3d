/*
 * Describes one shared file: its author, group and enterprise ids, display strings and an icon.
 * The download state and local path come from ADownloadable. Its fields are plain values with no
 * checks, so whoever fills it decides the formats.
 */
package com.welrozo.im.bean;

import com.welrozo.im.sdk.bean.ADownloadable;

/**
 * 共享文件, downloadable to its local path
 */
public class ShareFileBean extends ADownloadable {

    /**
     * Numeric ids default to 0 until set, so 0 can stand for never filled.
     */
    private int authorId;
    private String authorName;
    private int groupId;
    private int enterId;
    /**
     * showFileName, showTime and showSize are kept as ready-made display text; the bean does no
     * formatting or unit conversion itself.
     */
    private String showFileName;
    private String showTime;
    private String showSize;
    /**
     * Stored apart from authorName and filled independently; the bean never derives one from the
     * other.
     */
    private String fromAuthorName;
    /**
     * An Android resource id chosen by whoever fills the bean; 0 means none was set.
     */
    private int iconResourceId;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getEnterId() {
        return enterId;
    }

    public void setEnterId(int enterId) {
        this.enterId = enterId;
    }

    public String getShowFileName() {
        return showFileName;
    }

    public void setShowFileName(String showFileName) {
        this.showFileName = showFileName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowSize() {
        return showSize;
    }

    public void setShowSize(String showSize) {
        this.showSize = showSize;
    }

    public String getFromAuthorName() {
        return fromAuthorName;
    }

    public void setFromAuthorName(String fromAuthorName) {
        this.fromAuthorName = fromAuthorName;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
