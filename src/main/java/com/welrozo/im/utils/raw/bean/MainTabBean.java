/*
 * Mutable holder for one main-page tab: string fields for the tab's tag, kind, label, link kind
 * and the normal and selected icon and text-colour names, plus four boolean flags. Every getter
 * returns the field as stored and every setter overwrites it without checks, so null strings and
 * default values pass straight through; the booleans start false.
 */
package com.welrozo.im.utils.raw.bean;

/**
 * One tab parsed from main_tab. Icons and text colours hold resource names.
 */
public class MainTabBean {
    private String tag;
    /**
     * Tab kind as a raw string; MainTableType.isInclude tells whether a value is one of the known
     * kinds, and nothing in this class enforces it.
     */
    private String type;
    private String text;
    private String iconNormal;
    private String iconSel;
    private String textColorNormal;
    private String textColorSel;
    private String urlType;
    /**
     * Boolean fields keep the is- prefix, but their accessors are isSelect()/setSelect() and the
     * like, so the field name and the property name differ.
     */
    private boolean isSelect;
    private boolean isOpenImmersion;
    private boolean isCircleTab;
    private boolean isHideTitleBar;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public String getIconSel() {
        return iconSel;
    }

    public void setIconSel(String iconSel) {
        this.iconSel = iconSel;
    }

    public String getTextColorNormal() {
        return textColorNormal;
    }

    public void setTextColorNormal(String textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public String getTextColorSel() {
        return textColorSel;
    }

    public void setTextColorSel(String textColorSel) {
        this.textColorSel = textColorSel;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isOpenImmersion() {
        return isOpenImmersion;
    }

    public void setOpenImmersion(boolean openImmersion) {
        isOpenImmersion = openImmersion;
    }

    public boolean isCircleTab() {
        return isCircleTab;
    }

    public void setCircleTab(boolean circleTab) {
        isCircleTab = circleTab;
    }

    public boolean isHideTitleBar() {
        return isHideTitleBar;
    }

    public void setHideTitleBar(boolean hideTitleBar) {
        isHideTitleBar = hideTitleBar;
    }
}
