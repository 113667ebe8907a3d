/*
 * Holds the enterprise list of the current user and which enterprise is selected. Setting the list
 * picks a selection, and setting the selection writes it through to the result and the shared
 * preferences. The saved id survives restarts and is preferred when the list is set again. Every
 * method tolerates a null list or null result.
 */
package com.welrozo.im.cache;

import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所在企业列表与当前选中的企业
 */
public class CurrentUserEnterListCache {

    /**
     * Source of the enterprise ids; it may be null until the first setUCSUserEntersResult call.
     */
    private UCSUserEntersResult mUCSUserEntersResult;
    /**
     * Updated on every setCurrentEnterId call, even for an id that is not in the list.
     */
    private int mCurrentEnterId;

    public UCSUserEntersResult getUCSUserEntersResult() {
        return mUCSUserEntersResult;
    }

    /**
     * Keeps the saved selection when it is still in the list, else selects the first enterprise.
     */
    public void setUCSUserEntersResult(UCSUserEntersResult ucsUserEntersResult) {
        // The list is stored first, because getUserEnterIdList and setCurrentEnterId read it from
        // the field.
        mUCSUserEntersResult = ucsUserEntersResult;
        List<Integer> enterIds = getUserEnterIdList();
        // An empty or null list leaves the previous selection untouched.
        if (!enterIds.isEmpty()) {
            int savedEnterId = UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(UCSChatApplication.getContext());
            // With ids [3, 7], a saved 7 is kept; a saved 9, or the default when nothing is saved,
            // falls back to 3.
            setCurrentEnterId(enterIds.contains(savedEnterId) ? savedEnterId : enterIds.get(0));
        }
    }

    public int getCurrentEnterId() {
        return mCurrentEnterId;
    }

    /**
     * An enterprise of the list becomes the result's enterId and is saved with its name.
     */
    public void setCurrentEnterId(int currentEnterId) {
        // The field changes even when the id is not found; the result and the preferences change
        // only on a match.
        mCurrentEnterId = currentEnterId;
        // Without a list nothing can be matched, so only the field is updated.
        if (mUCSUserEntersResult == null || mUCSUserEntersResult.getResult() == null) {
            return;
        }
        // There is no break, so every entry with the same id rewrites the same values and the last
        // name wins.
        for (UCSUserEntersAndDeptsInfo info : mUCSUserEntersResult.getResult()) {
            if (info.getEnterId() == currentEnterId) {
                mUCSUserEntersResult.setEnterId(currentEnterId);
                UCSChat.getUCSChatSharePrefManager().setCurrentUserSelectEnterId(UCSChatApplication.getContext(), currentEnterId);
                UCSChat.getUCSChatSharePrefManager().setCurrentUserSelectEnterName(UCSChatApplication.getContext(), info.getEnterName());
            }
        }
    }

    /**
     * Returns a new list each call, in the result's order, or an empty one when there is no
     * result.
     */
    public List<Integer> getUserEnterIdList() {
        List<Integer> list = new ArrayList<>();
        if (mUCSUserEntersResult != null && mUCSUserEntersResult.getResult() != null) {
            for (UCSUserEntersAndDeptsInfo info : mUCSUserEntersResult.getResult()) {
                list.add(info.getEnterId());
            }
        }
        return list;
    }
}
