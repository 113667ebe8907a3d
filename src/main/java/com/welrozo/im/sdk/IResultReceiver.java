/*
 * Base callback for SDK results that can also observe a lifecycle. Once the owner reaches
 * ON_DESTROY, doComplete and doException stop forwarding to complete and onException. Callers must
 * go through the do* methods for the destroyed check to apply.
 */
package com.welrozo.im.sdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * IM SDK的结果回调接口
 */
public abstract class IResultReceiver<T extends UCSResultBean> implements LifecycleObserver {

    /**
     * Set once on ON_DESTROY and never cleared, so a destroyed receiver stays silent for good.
     */
    private boolean isDestroy = false;

    public void doComplete(T t) {
        if (isDestroy) {
            return;
        }
        complete(t);
    }

    public void doException(Throwable t) {
        if (isDestroy) {
            return;
        }
        onException(t);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        isDestroy = true;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public abstract void complete(T t);

    public abstract void onException(Throwable e);
}
