/*
 * Brings the app's UCSClient to a connected state and offers login, upload-failure and second-user
 * helpers built on it. connect is the base step: login calls it first, and peer needs
 * Runtime.client() to already have a server, so it must follow a connect or login.
 */
package com.welrozo.im.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrozo.im.sdk.communication.course.remote.service.IMRemoteService;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.IMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import cn.sdlt.city.Wait;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: gets UCSClient connected to the IM service. Robolectric hands a bound service no
 * binder unless robolectric.bindRealServices is set; then the declared service is built here from
 * the intent UCSClient bound with, and its binder handed to UCSClient's connection.
 */
public final class IMTestSupport {

    private IMTestSupport() {
    }

    /**
     * Returns the client's request service, connecting it first only when none is set. A second
     * call within the same test returns the existing service without building another one.
     */
    public static IRequestIMService connect() {
        UCSClient client = UCSClient.getInstance();
        Wait.until(() -> true);
        if (client.getRequestIMService() == null) {
            // a new Application (test): drop request tasks whose completion an earlier test's cleared
            // main looper never ran; later requests with the same mark would take them over and hang
            TaskAndTaskMarkAndReqIdManager.cleanAllTask();
            Application app = RuntimeEnvironment.getApplication();
            ShadowApplication shadow = shadowOf(app);
            Intent intent;
            // Started-service intents are taken from the queue until one targets IMRemoteService.
            // Any other intents taken on the way are discarded and no longer seen by later
            // getNextStartedService calls.
            do {
                intent = shadow.getNextStartedService();
            } while (intent != null && !IMRemoteService.class.getName().equals(intent.getComponent().getClassName()));
            if (intent == null) {
                throw new IllegalStateException("UCSClient did not bind the IM service");
            }
            // A fresh service instance is created from the bound intent, and its onBind binder is
            // handed only to connections whose class name starts with UCSClient's. Matching by
            // prefix lets UCSClient's inner and anonymous classes qualify while other bound
            // connections are left alone.
            IBinder binder = Robolectric.buildService(IMRemoteService.class, intent).create().get().onBind(intent);
            for (ServiceConnection connection : shadow.getBoundServiceConnections()) {
                if (connection.getClass().getName().startsWith(UCSClient.class.getName())) {
                    connection.onServiceConnected(intent.getComponent(), binder);
                }
            }
        }
        return client.getRequestIMService();
    }

    /**
     * Connects and logs the app's IM client in.
     */
    public static IMClient login(String account) {
        connect();
        Runtime.client().login(account, "123456");
        return Runtime.client();
    }

    /**
     * Points uploads at a port where nothing listens, so each upload fails at once.
     */
    public static void failUploads() {
        new ConfigSharedPreferencesManager().saveConfigs(RuntimeEnvironment.getApplication(), Collections.singletonMap(
                ConfigSharedPreferencesManager.KEY_FACE_IMAGE_URL, "http://127.0.0.1:1/upload"));
    }

    /**
     * A second user: another client of the same IM server, logged in.
     */
    public static IMClient peer(String account) {
        // The peer is a separate client connected to the same server instance as the app's client,
        // so messages it sends reach the logged-in app.
        IMClient peer = Runtime.client().getServer().connect();
        peer.login(account, "123456");
        return peer;
    }
}
