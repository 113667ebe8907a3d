package com.welrozo.im.sdk.task.mark;

/**
 * Identifies one request. Marks are compared by identity, so a pooled mark names one running task.
 */
public class UCSTaskMark {
}
