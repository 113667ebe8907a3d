/*
 * Flags text that contains any listed word, using case-sensitive substring search. Null text or a
 * null list is never flagged.
 */
package com.simba.base.utils;

/**
 * Sensitive-word check over a fixed word list.
 */
public class FilterTextUtils {

    private final String[] mWords;

    public FilterTextUtils(String[] words) {
        mWords = words;
    }

    /** True when the text contains any of the words. */
    public boolean isIncludeFilter(String text) {
        if (text == null || mWords == null) {
            return false;
        }
        for (String word : mWords) {
            // Empty entries are skipped because every string contains the empty string, which
            // would flag all text.
            if (!SDTextUtil.isEmpty(word) && text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
