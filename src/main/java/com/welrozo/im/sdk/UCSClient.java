/*
 * Holds one client per Application, created by getInstance, which binds two services:
 * IMRemoteService through mConnection and UCSHookService, with the same extras, through a
 * connection that does nothing. The request channel is usable only after onServiceConnected has
 * registered the callback, so getRequestIMService returns null until then and again after a
 * disconnect. getService builds each AService subclass once by reflection, initialises it and
 * caches it by class. notificationEvent only logs.
 */
package com.welrozo.im.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.simba.base.BaseApplication;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.sdk.communication.course.bridge.aidl.IMServiceCallback;
import com.welrozo.im.sdk.communication.course.hook.service.UCSHookService;
import com.welrozo.im.sdk.communication.course.remote.service.IMRemoteService;
import com.welrozo.im.storage.UCSBeforeInitSharePrefManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: hands out one instance of each service and binds the IM service, started with
 * the sid, the enterprise flag and the IM server address from the app's settings.
 */
public class UCSClient {

    /**
     * volatile so the unlocked first check in getInstance sees a fully built client.
     */
    private static volatile UCSClient sInstance;

    private final Application mApplication;
    /**
     * Guarded by this client's lock through the synchronized getService.
     */
    private final Map<Class<?>, AService<?>> mServiceMap = new HashMap<>();
    /**
     * One callback object, registered again on every new connection to the IM service.
     */
    private final IMServiceCallback mIMServiceCallback = new IMServiceCallback();
    /**
     * Written by the connection callbacks and read from any thread, hence volatile.
     */
    private volatile IRequestIMService mRequestIMService;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IRequestIMService requestIMService = IRequestIMService.Stub.asInterface(service);
            if (requestIMService == null) {
                return;
            }
            try {
                // The callback is registered before the field is set, so a visible service can
                // always call back; if registration throws, the field is not set and requests keep
                // answering as if unbound.
                requestIMService.registerCallback(mIMServiceCallback);
                mRequestIMService = requestIMService;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The BIND_AUTO_CREATE binding stays in place, so the system may call
            // onServiceConnected again later, which sets the field anew.
            mRequestIMService = null;
        }
    };

    /** holds the hook that keeps the IM service running */
    private final ServiceConnection mHookConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private UCSClient(Application application) {
        mApplication = application;
    }

    /**
     * The client of the running Application (one per process; a new Application, as in tests, gets
     * a new client).
     */
    public static UCSClient getInstance() {
        // BaseApplication.mContext must be set before the first call; its application context
        // decides whether the cached client is reused.
        Application application = (Application) BaseApplication.mContext.getApplicationContext();
        // Double-checked: the outer test skips the lock in the common case, the inner one keeps
        // two threads from creating and binding two clients.
        if (sInstance == null || sInstance.mApplication != application) {
            synchronized (UCSClient.class) {
                if (sInstance == null || sInstance.mApplication != application) {
                    UCSClient client = new UCSClient(application);
                    sInstance = client;
                    client.bindIMService();
                }
            }
        }
        return sInstance;
    }

    private void bindIMService() {
        Intent intent = new Intent(mApplication, IMRemoteService.class);
        // The IM service is started with these three extras; the IM address comes from settings
        // stored before init.
        intent.putExtra("ucs_sid", mApplication.getString(R.string.custom_client_sid));
        intent.putExtra("ucs_is_enterprise", mApplication.getResources().getBoolean(R.bool.ucs_is_enterprise));
        intent.putExtra("ucs_im_login_address", UCSBeforeInitSharePrefManager.getUCSIMAddress(mApplication));
        mApplication.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // putExtras copies every extra of the first intent, so the hook service receives the same
        // three values.
        mApplication.bindService(new Intent(mApplication, UCSHookService.class).putExtras(intent), mHookConnection, Context.BIND_AUTO_CREATE);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Null until the IM service is connected.
     */
    public IRequestIMService getRequestIMService() {
        return mRequestIMService;
    }

    @SuppressWarnings("unchecked")
    public synchronized <S extends AService> S getService(Class<S> clazz) {
        AService<?> service = mServiceMap.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            mServiceMap.put(clazz, service);
            service.doInitService();
            service.getModule();
        }
        return (S) service;
    }

    /**
     * An event from the IM service, e.g. R.id.repeat_init_im_server when it was initialised
     * before.
     */
    public void notificationEvent(int eventId) {
        // Only logs: repeat_init_im_server is named, and any other id is logged as its number.
        UCSLogUtils.w("UCSClient notificationEvent: "
                + (eventId == R.id.repeat_init_im_server ? "repeat_init_im_server" : String.valueOf(eventId)));
    }
}
