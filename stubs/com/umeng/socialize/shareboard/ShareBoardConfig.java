// Stand-in for UMeng share: how the board looks (title text, background colour).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    String titleText;
    int backgroundColor = 0xFFFFFFFF;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getShareboardBackgroundColor() {
        return backgroundColor;
    }
}
