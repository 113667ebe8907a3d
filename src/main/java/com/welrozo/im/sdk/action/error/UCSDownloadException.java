/*
 * Carries a numeric code beside the message so handlers can branch on the code rather than the
 * text.
 */
package com.welrozo.im.sdk.action.error;

/**
 * A download refused or failed, with its code (-10004 storage full, -10005 already queued).
 */
public class UCSDownloadException extends Exception {

    private final int code;

    public UCSDownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
