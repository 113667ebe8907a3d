/*
 * Collected rich text: an ordered list of RichTextBean pieces, kept as the same list object passed
 * to setRichText.
 */
package com.welrozo.im.sdk.communication.course.bean.collect;

import java.util.List;

public class CollectRichTextContent extends BaseCollectContent {
    private List<RichTextBean> richText;

    public List<RichTextBean> getRichText() {
        return richText;
    }

    public void setRichText(List<RichTextBean> richText) {
        this.richText = richText;
    }
}
