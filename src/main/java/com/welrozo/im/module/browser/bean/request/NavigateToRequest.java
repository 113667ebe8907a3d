/*
 * Mutable parameters for opening a web page: the URL, titles, nav-bar visibility and colors, plus
 * an optional Transparent style for an immersive header. showTitle, barstyle, bgcolor and
 * titlecolor have getters but no setters here, so app code can only read them.
 */
package com.welrozo.im.module.browser.bean.request;

/**
 * 打开网页的请求：地址、标题与头部样式（字段名即页面JSON的键）
 */
public class NavigateToRequest {

    private String url;
    private String title;
    private String showTitle;
    /**
     * Defaults to false, so the nav bar is shown unless this is set.
     */
    private boolean hideNavbar;
    private String barstyle;
    private String bgcolor;
    private String titlecolor;
    /**
     * Has a setter but no getter in this class.
     */
    private String loadUrlTitle;
    /**
     * 沉浸式头部，为空时为正常头部
     */
    private Transparent transparent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public boolean isHideNavbar() {
        return hideNavbar;
    }

    public void setHideNavbar(boolean hideNavbar) {
        this.hideNavbar = hideNavbar;
    }

    public String getBarstyle() {
        return barstyle;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setLoadUrlTitle(String loadUrlTitle) {
        this.loadUrlTitle = loadUrlTitle;
    }

    public Transparent getTransparent() {
        return transparent;
    }

    public void setTransparent(Transparent transparent) {
        this.transparent = transparent;
    }

    /**
     * All three fields have only getters. A bare new Transparent() leaves them null, which
     * MainBrowserFragment uses just to switch the immersive header on.
     */
    public static class Transparent {
        private String barstyle;
        private String titlecolor;
        private String tintcolor;

        public String getBarstyle() {
            return barstyle;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public String getTintcolor() {
            return tintcolor;
        }
    }
}
