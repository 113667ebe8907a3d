/*
 * Base holder for chat rows; it adds nothing to BaseViewHolder beyond its constructor.
 */
package com.welrozo.im.module.chat.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Base of the chat row holders.
 */
public class BaseChatViewHolder extends BaseViewHolder {

    public BaseChatViewHolder(View view) {
        super(view);
    }
}
