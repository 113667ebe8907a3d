/*
 * Shared fixture for message tests: loginMe connects and logs in through IMTestSupport, then sets
 * up the message and session modules for the same uid, and server() returns the logged-in client's
 * IM server.
 */
package com.welrozo.msg.message;

import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMServer;
import com.welrozo.session.UCSSession;

/**
 * The app connected to the IM service and logged in as zhangsan (10001); lisi (10002) is the other user.
 */
public final class MsgTestSupport {
    public static final int ME = 10001;
    public static final int PEER = 10002;
    public static final int GROUP = 20001;

    private MsgTestSupport() {
    }

    public static void loginMe() {
        IMTestSupport.login("zhangsan");
        UCSMessage.init(ME);
        UCSSession.init(ME);
    }

    public static IMServer server() {
        return Runtime.client().getServer();
    }
}
