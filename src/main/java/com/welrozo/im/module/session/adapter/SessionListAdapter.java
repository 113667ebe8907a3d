/*
 * Session-list adapter that caches display names by session type and id. setSessions shows the
 * list and starts one lookup per unknown user session, plus one group-list request when any other
 * type is unknown. Each reply stores names through setName, which redraws the whole list; until
 * then rows show the session id.
 */
package com.welrozo.im.module.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.group.GroupListResponse;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Session rows: name, the last message's summary, its time and the unread count.
 */
public class SessionListAdapter extends BaseQuickAdapter<SessionListDBEntity, BaseViewHolder> {

    /**
     * Maps a key from key() to a name. A key mapped to null means a lookup was started and no name
     * has arrived yet.
     */
    private final Map<String, String> mNames = new HashMap<>();

    public SessionListAdapter() {
        super(R.layout.item_session, new ArrayList<>());
    }

    /**
     * The type comes first so that equal ids of different types stay apart: type 2 with id 15
     * gives "2:15", type 1 with id 15 gives "1:15".
     */
    private static String key(int sessionId, int sessionType) {
        return sessionType + ":" + sessionId;
    }

    private void setName(int sessionId, int sessionType, String name) {
        mNames.put(key(sessionId, sessionType), name);
        // Redraws every row, and loadGroupNames calls this once per group in the reply.
        notifyDataSetChanged();
    }

    /**
     * Shows the sessions and looks up the names not known yet: a user's from the account server,
     * groups' from the user's group list.
     */
    public void setSessions(LifecycleOwner owner, List<SessionListDBEntity> sessions) {
        // The list is shown at once; names fill in later through setName.
        setNewData(sessions);
        boolean loadGroups = false;
        for (SessionListDBEntity session : sessions) {
            String key = key(session.getSessionId(), session.getSessionType());
            // A key that is already present is skipped, even when its value is still null, so no
            // second request starts for it, and a failed lookup is not retried later.
            if (mNames.containsKey(key)) {
                continue;
            }
            // The null placeholder marks the key as requested before the reply arrives.
            mNames.put(key, null);
            // Type 1 is looked up per user id; any other type only sets a flag, so one group-list
            // request covers all unknown group sessions.
            if (session.getSessionType() == 1) {
                loadUserName(owner, session.getSessionId());
            } else {
                loadGroups = true;
            }
        }
        if (loadGroups) {
            loadGroupNames(owner);
        }
    }

    private void loadUserName(LifecycleOwner owner, int userId) {
        // The callback is tied to the owner's lifecycle through UCSAccount.
        UCSAccount.getPublicInfo(owner, userId, new IResultReceiver<PublicInfoResponse>() {
            @Override
            public void complete(PublicInfoResponse response) {
                // The nickname sits two result levels deep, and every level is checked before use;
                // exceptions are ignored and the placeholder stays.
                if (response.isSuccess() && response.getResult() != null && response.getResult().getResult() != null) {
                    setName(userId, 1, response.getResult().getResult().getNickName());
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    private void loadGroupNames(LifecycleOwner owner) {
        UCSContacts.getGroupList(owner, new IResultReceiver<GroupListResponse>() {
            @Override
            public void complete(GroupListResponse response) {
                // On a failed reply nothing is stored, and those rows keep showing their ids.
                if (!response.isSuccess() || response.getResult() == null) {
                    return;
                }
                // Each group in the reply is stored under type 2, including groups that have no
                // session in the list.
                for (UCSGroupInfo group : response.getResult()) {
                    setName(group.getGroupId(), 2, group.getName());
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /** The session's name, or its id while the name is not known. */
    public String getName(SessionListDBEntity item) {
        String name = mNames.get(key(item.getSessionId(), item.getSessionType()));
        // A null or empty name shows the id instead; an id of 42 with no name shows "42".
        return TextUtils.isEmpty(name) ? String.valueOf(item.getSessionId()) : name;
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionListDBEntity item) {
        // The name comes from the cache, so a row updates when setName redraws the list.
        helper.setText(R.id.mTVName, getName(item));
        SessionListMsgDBEntity lastMsg = item.getLastMsg();
        StringBuilder content = new StringBuilder();
        // The summary is built in order: the special text, the send-failed notice when the message
        // state is 2, then the sender name and ": " for every type other than 1, then the message
        // content, with null content taken as empty. For example, a type 2 session whose sender is
        // A and content is hi shows "A: hi".
        if (!TextUtils.isEmpty(item.getSpecialMsg())) {
            content.append(item.getSpecialMsg());
        }
        if (lastMsg != null) {
            if (lastMsg.getMsgState() == 2) {
                content.append(mContext.getString(R.string.session_send_fail));
            }
            if (item.getSessionType() != 1 && !TextUtils.isEmpty(lastMsg.getSenderName())) {
                content.append(lastMsg.getSenderName()).append(": ");
            }
            content.append(lastMsg.getContent() == null ? "" : lastMsg.getContent());
        }
        helper.setText(R.id.mTVContent, content.toString());
        // Without a last message the session's refresh time is used; a time of 0 or less leaves
        // the field empty.
        long time = lastMsg != null ? lastMsg.getTimestamp() : item.getRefreshTime();
        helper.setText(R.id.mTVTime, time > 0 ? formatTime(time) : "");
        TextView unread = helper.getView(R.id.mTVUnread);
        unread.setVisibility(item.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "99+": 150 shows "99+", and 99 shows "99".
        unread.setText(item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
    }

    /** Today's times as HH:mm, older ones as MM-dd (times are in microseconds). */
    private static String formatTime(long micros) {
        // The value is divided by 1000 to get the milliseconds Date expects: 5,000,000 becomes
        // 5,000 ms.
        Date date = new Date(micros / 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // "Today" means the same year and day of the year in the default time zone; anything else,
        // including the future, shows month and day.
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(date);
    }
}
