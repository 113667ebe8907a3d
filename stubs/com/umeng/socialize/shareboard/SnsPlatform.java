// Stand-in for UMeng share: one button of the share board (word, keyword, icon names).
package com.umeng.socialize.shareboard;

/**
 * No mPlatform or mGrayIcon field here, unlike UMeng's SnsPlatform.
 */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
}
