/*
 * Turns recent session records into a JSON array of UCSSessionPush objects. Each push copies the
 * session's id, type, timestamp and unread count, and is marked top when fixList holds an entry
 * with the same id and type.
 */
package com.welrozo.im.sdk.communication.course.remote.function.im.session;

import com.google.gson.Gson;
import com.welrozo.im.sdk.communication.course.bean.session.UCSSessionPush;
import com.welrozo.imsdk.types.FixStickInfo;
import com.welrozo.imsdk.types.RecentSessionInfo;

import java.util.ArrayList;

public class SessionGsonBuild {

    /**
     * The recent sessions as a UCSSessionPush list; a session in fixList is top.
     */
    public static String getSessionListPushJSon(ArrayList<RecentSessionInfo> sessionList, ArrayList<FixStickInfo> fixList) {
        ArrayList<UCSSessionPush> pushList = new ArrayList<>();
        if (sessionList != null) {
            for (RecentSessionInfo info : sessionList) {
                UCSSessionPush push = new UCSSessionPush();
                push.setSessionId(info.getSessionId());
                push.setSessionType(info.getSessionType());
                push.setTimestamp(info.getTimestamp());
                push.setUnreadCount(info.getUnreadCount());
                // With a null fixList, every push keeps the top value UCSSessionPush starts with;
                // a match needs both id and type to be equal.
                if (fixList != null) {
                    for (FixStickInfo fix : fixList) {
                        if (fix.getSessionId() == info.getSessionId() && fix.getSessionType() == info.getSessionType()) {
                            push.setTop(true);
                        }
                    }
                }
                pushList.add(push);
            }
        }
        // A null sessionList still yields an empty JSON array, "[]".
        return new Gson().toJson(pushList);
    }
}
