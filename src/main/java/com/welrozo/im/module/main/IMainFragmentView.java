/*
 * Callbacks a main tab fragment gets: click, double click and mark clearing.
 */
package com.welrozo.im.module.main;

/**
 * 主页tab对应的fragment
 */
public interface IMainFragmentView {
    void onClickTab();

    void onDoubleClickTab();

    void cleanCornerMark();
}
