// Stand-in for the TOMMS video-meeting SDK's client (the meeting device and its servers). It takes
// the session map from the data source when a conference starts or recovers, reports the start,
// passes a lost server ("D" or "C", as the meeting server side reports it through
// onServerLost) to the listener, and tells the listener the conference finished when it is
// terminated.
package com.HaedenBridge.tommsframework.SDKInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class TOMMSClient {

    private static final String TAG = "TOMMSClient";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITOMMSClientDataSource dataSource;
    private ITOMMSClientListener listener;
    private HashMap<String, String> session;

    public TOMMSClient(Context context) {
    }

    public void setTOMMSClientDataSource(ITOMMSClientDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setTOMMSClientListener(ITOMMSClientListener listener) {
        this.listener = listener;
    }

    public void startConference(Context context) {
        session = takeSession();
        Log.i(TAG, "conference started: " + session);
    }

    public void recoveryConferenceSession() {
        if (session != null) {
            session = takeSession();
            Log.i(TAG, "conference recovered: " + session);
        }
    }

    /** The meeting server side reports a lost server; the host is asked for a new address. */
    public void onServerLost(String type) {
        if (session != null && listener != null) {
            listener.shouldUpdateServerAddress(type);
        }
    }

    public HashMap<String, String> getSession() {
        return session;
    }

    public void terminateConference() {
        if (session == null) {
            return;
        }
        session = null;
        Log.i(TAG, "conference terminated");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.didFinishedConference();
                }
            }
        });
    }

    private HashMap<String, String> takeSession() {
        HashMap<String, String> info = dataSource == null ? null : dataSource.getSessionInfo();
        if (info == null) {
            throw new IllegalStateException("no session info");
        }
        return new HashMap<>(info);
    }
}
