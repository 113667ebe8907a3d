// Stands in for Matisse (com.zhihu.matisse), not on Maven Central: where a photo taken from the
// picker would be stored (file provider authority and folder).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
