/*
 * Checks which server answers SDRegexUtils.isURL accepts. http and https addresses with a host,
 * port, path or query pass. Plain text, a local path, the empty string and null are rejected, null
 * without an exception.
 */
package com.simba.base.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An upload counts as done only when the server's answer is a URL (UCSMessageSender). */
public class SDRegexUtilsTest {

    @Test
    public void onlyUrlShapedAnswersCount() {
        assertTrue(SDRegexUtils.isURL("http://127.0.0.1:8080/files/a.png"));
        assertTrue(SDRegexUtils.isURL("https://host/x?y=1"));
        assertFalse(SDRegexUtils.isURL("upload failed"));
        assertFalse(SDRegexUtils.isURL("/sdcard/a.png"));
        assertFalse(SDRegexUtils.isURL(""));
        assertFalse(SDRegexUtils.isURL(null));
    }
}
