/*
 * Wraps the EventBus default instance with register and unregister calls that tolerate being
 * repeated.
 */
package com.simba.base.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus (EventBus default instance).
 */
public class SDEventManager {

    /** Registers a subscriber once; an object with no @Subscribe method is simply not registered. */
    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice. The check lets lifecycle
        // methods call this repeatedly without error.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to
        }
    }

    public static void unregister(Object subscriber) {
        // Only a registered subscriber is removed, so calling this from teardown without a
        // matching register does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
