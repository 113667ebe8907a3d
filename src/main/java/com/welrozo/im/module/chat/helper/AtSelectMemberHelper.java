/*
 * Watches the chat input after each edit and, only in a group session, starts the member picker
 * when the character just before the cursor is "@". The picked member comes back to the hosting
 * Activity's onActivityResult under request code 5.
 */
package com.welrozo.im.module.chat.helper;

import android.app.Activity;
import android.text.Editable;

import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.widget.MentionEditText;
import com.welrozo.im.module.contacts.choose.ChooseFromGroupActivity;

/**
 * "@" typed in a group chat opens the group's member picker for a result under REQUEST_AT_MEMBER.
 * A single chat has no one to mention.
 */
public class AtSelectMemberHelper {

    /** Apart from the chat window's own request codes (1 to 4). */
    public static final int REQUEST_AT_MEMBER = 5;

    public void afterTextChanged(MentionEditText editText, Editable editable, ChatIntent chatIntent) {
        if (chatIntent == null || chatIntent.getSessionType() != 2) {
            return;
        }
        int cursor = editText.getSelectionStart();
        // cursor > 0 keeps charAt(cursor - 1) in range, since getSelectionStart returns -1 when
        // there is no cursor. The context must be an Activity, because starting for a result needs
        // one.
        if (cursor > 0 && cursor <= editable.length() && editable.charAt(cursor - 1) == '@'
                && editText.getContext() instanceof Activity) {
            ChooseFromGroupActivity.startThisActivityForResult((Activity) editText.getContext(), chatIntent.getSessionId(), REQUEST_AT_MEMBER);
        }
    }
}
