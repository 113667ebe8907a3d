// Stand-in for the TOMMS video-meeting SDK: what the SDK asks of or tells the host app.
package com.HaedenBridge.tommsframework.SDKInterface;

public interface ITOMMSClientListener {
    /** "D": the meeting (DTS) server is lost, "C": the content server is lost. */
    void shouldUpdateServerAddress(String type);

    void didFinishedConference();
}
