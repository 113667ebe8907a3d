/*
 * Keeps two module lists, one for pushed messages and one for send progress, and fans each event
 * out to them in registration order. registerModule drops any module of the same class from both
 * lists, then adds the module where its flags ask. Copy-on-write lists let callbacks iterate while
 * registration changes them.
 */
package com.welrozo.im.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the IM service's pushes and send progress to every module that asked for them.
 */
public class ModulePushMessage {

    private static final ModulePushMessage sInstance = new ModulePushMessage();

    private final List<AModule> mPushModules = new CopyOnWriteArrayList<>();
    private final List<AModule> mProgressModules = new CopyOnWriteArrayList<>();

    public static ModulePushMessage getInstance() {
        return sInstance;
    }

    /**
     * One module per class: a module replaces an earlier one of its class.
     */
    void registerModule(AModule module) {
        // Removing while iterating is allowed because the loop walks a snapshot of the
        // copy-on-write list.
        for (AModule old : mPushModules) {
            if (old.getClass() == module.getClass()) {
                mPushModules.remove(old);
            }
        }
        for (AModule old : mProgressModules) {
            if (old.getClass() == module.getClass()) {
                mProgressModules.remove(old);
            }
        }
        // A module with both flags false ends up in neither list, so registering it removes its
        // class from both.
        if (module.isReceivePushMessage()) {
            mPushModules.add(module);
        }
        if (module.isReceivePushSendMessageProgress()) {
            mProgressModules.add(module);
        }
    }

    public void pushModuleMessage(int msgClassifyType, int msgCode, String msg) {
        for (AModule module : mPushModules) {
            // A module that throws is logged and skipped, so the remaining modules still get the
            // message.
            try {
                module.pushModuleMessageHandler(msgClassifyType, msgCode, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pushModuleMessage(String progress) {
        for (AModule module : mProgressModules) {
            try {
                module.pushSendMessageProgressHandler(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
