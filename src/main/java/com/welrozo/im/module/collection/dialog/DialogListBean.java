/*
 * Plain holder read by CollectImageDialog's adapter, where a textColor of 0 keeps the row's own
 * colour and any other value is used as a colour resource id.
 */
package com.welrozo.im.module.collection.dialog;

/**
 * One row of a list dialog: its text and text colour resource.
 */
public class DialogListBean {

    private String itemContent;
    private int textColor;

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
