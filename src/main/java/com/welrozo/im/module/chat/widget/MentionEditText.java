/*
 * AppCompatEditText with only the code and XML constructors; AtSelectMemberHelper reads its cursor
 * and context to catch a typed "@".
 */
package com.welrozo.im.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Chat input field (the @-mentions are kept in the user map of the view or window holding it).
 */
public class MentionEditText extends AppCompatEditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
