/*
 * Login helpers for chat tests. login connects the app's IM runtime and signs zhangsan in through
 * UCSAccount. peer connects a second client to the same server and signs lisi in, so tests can act
 * as the other side.
 */
package com.welrozo.im.module.chat;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;

import static org.junit.Assert.assertEquals;

/**
 * The app logged in as zhangsan (10001) on the IM stand-in; lisi (10002) is the other user.
 */
public final class ChatTestSupport {
    public static final int ME = 10001;
    public static final int PEER = 10002;

    private ChatTestSupport() {
    }

    public static void login() {
        IMTestSupport.connect();
        // Receive.await waits for the login callback and returns its result.
        assertEquals(200, Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r)).getCode());
    }

    public static IMClient peer() {
        IMClient peer = Runtime.client().getServer().connect();
        assertEquals(200, peer.login("lisi", "123456").getResultCode());
        return peer;
    }
}
