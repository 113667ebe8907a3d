/*
 * Carries a chat session's id and type between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the two ints in the same order, id then type, or a restored
 * intent would swap them.
 */
package com.welrozo.im.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which session a chat window shows: its id and type (1 single chat, 2 group).
 */
public class ChatIntent implements Parcelable {

    private int sessionId;
    private int sessionType;

    public ChatIntent(int sessionId, int sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a change to one must be made to
     * the other.
     */
    protected ChatIntent(Parcel in) {
        sessionId = in.readInt();
        sessionType = in.readInt();
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    /**
     * Only the type can change after construction; the session id is fixed.
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first and the type second, matching the read order of the Parcel
        // constructor.
        dest.writeInt(sessionId);
        dest.writeInt(sessionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatIntent> CREATOR = new Creator<ChatIntent>() {
        @Override
        public ChatIntent createFromParcel(Parcel in) {
            return new ChatIntent(in);
        }

        @Override
        public ChatIntent[] newArray(int size) {
            return new ChatIntent[size];
        }
    };
}
