/*
 * Base for a service's module. AService.getModule sets mApplication, calls doBuildModule once, and
 * then registers the module for pushes. The default hooks opt out of pushes and send progress; a
 * subclass overrides the is... methods to receive them.
 */
package com.welrozo.im.sdk;

import android.app.Application;

import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.ATaskMarkPool;

/**
 * A service's working part. Built once by its AService; receives the IM service's pushes and send
 * progress through ModulePushMessage when it asks for them.
 */
public abstract class AModule {

    /**
     * Set by AService.getModule before doBuildModule runs, so a build may use it.
     */
    protected Application mApplication;

    protected abstract void doBuildModule() throws Exception;

    public abstract void reset();

    protected abstract ATaskMarkPool getTaskMarkPool();

    protected abstract AActionWrapper getActionWrapper();

    public void pushModuleMessageHandler(int msgClassifyType, int msgCode, String msg) {
    }

    /**
     * Returning false here means pushModuleMessageHandler receives nothing unless a subclass
     * overrides this.
     */
    protected boolean isReceivePushMessage() {
        return false;
    }

    protected boolean isReceivePushSendMessageProgress() {
        return false;
    }

    protected void pushSendMessageProgressHandler(String message) {
    }
}
