// Stand-in for the native IM SDK (libimsdk) Java API: Runtime. initialize connects to the stand-in IM server
// (server.IMServer) at the settings' host and port.
package com.welrozo.imsdk;

import com.welrozo.imsdk.handler.IEnterpriseSyncHandler;
import com.welrozo.imsdk.handler.IFriendSyncHandler;
import com.welrozo.imsdk.handler.IGroupSyncHandler;
import com.welrozo.imsdk.handler.INotifyHandler;
import com.welrozo.imsdk.handler.IUserSyncHandler;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.server.IMServer;

public class Runtime {

    private static volatile IMClient sClient;

    public static void initialize(SDKSettings settings, SDKClientInfo clientInfo, INotifyHandler notifyHandler,
                                  IUserSyncHandler userSyncHandler, IGroupSyncHandler groupSyncHandler,
                                  IEnterpriseSyncHandler enterpriseSyncHandler, IFriendSyncHandler friendSyncHandler) {
        if (settings.getServerHost() == null || settings.getServerHost().isEmpty() || settings.getServerPort() <= 0) {
            throw new IllegalArgumentException("no IM server address");
        }
        IMClient client = IMServer.get(settings.getServerHost(), settings.getServerPort()).connect();
        client.setHandlers(notifyHandler, userSyncHandler, groupSyncHandler, enterpriseSyncHandler);
        sClient = client;
    }

    /**
     * The connection initialize made.
     */
    public static IMClient client() {
        IMClient client = sClient;
        if (client == null) {
            throw new IllegalStateException("IM SDK not initialized");
        }
        return client;
    }
}
