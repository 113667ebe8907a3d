/*
 * Builds Glide request options with placeholder and error images for chat pictures and video
 * thumbnails.
 */
package com.welrozo.im.utils.glide;

import com.bumptech.glide.request.RequestOptions;

import cn.sdlt.city.R;

/**
 * Glide options for chat images: a grey placeholder while loading, the failure picture on error.
 */
public class RequestOAppUtils {

    public static RequestOptions getROChatImage() {
        return new RequestOptions().placeholder(R.drawable.icon_chat_image_default).error(R.drawable.pic_fail_layer);
    }

    public static RequestOptions getRODefaultVideoImage() {
        // Videos use the default chat image both while loading and on failure.
        return new RequestOptions().placeholder(R.drawable.icon_chat_image_default).error(R.drawable.icon_chat_image_default);
    }
}
