// Stand-in for the TOMMS video-meeting SDK (vendor, not published): what the host app supplies.
package com.HaedenBridge.tommsframework.SDKInterface;

import android.graphics.Bitmap;

import java.util.HashMap;

public interface ITOMMSClientDataSource {
    HashMap<String, String> getSessionInfo();

    boolean isShowUserGuide();

    Bitmap getLogo();
}
