/*
 * A clickable span over a user's name in chat text. A click opens that user's friend detail screen
 * by id, and the text draws in the highlight color without underline.
 */
package com.welrozo.im.module.chat.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.sdlt.city.R;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.contacts.friend.FriendInfoDetailActivity;

public class UserClickSpan extends ClickableSpan {

    private int mUserId;

    private String mUserName;

    public UserClickSpan(int userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }

    @Override
    public void onClick(@NonNull View widget) {
        FriendInfoDetailActivity.startThisActivity(widget.getContext(), mUserId, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is looked up from application resources on every draw, and this span cannot
        // override it.
        ds.setColor(UCSChatApplication.getContext().getResources().getColor(R.color.chat_highlight_text_color));
        ds.setUnderlineText(false);
    }
}
