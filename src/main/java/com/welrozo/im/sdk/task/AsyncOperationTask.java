/*
 * Runs one handler call on a shared cached thread pool and posts its result or error to the
 * receiver on the main looper. execute registers the task by its mark before starting. onFinish
 * unregisters it just before the receiver is called, so while the call runs, a new request with
 * the same mark finds this task and reuses it. The receiver field is volatile, so setReceiver and
 * onDestroy can swap or clear it from another thread.
 */
package com.welrozo.im.sdk.task;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a handler off the main thread and hands its result to the receiver on the main thread.
 * Registered by its mark while it runs, so a request with the same mark takes it over.
 */
public class AsyncOperationTask<T extends UCSResultBean> implements LifecycleObserver {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected final IAction mAction;
    protected final UCSTaskMark mTaskMark;
    /**
     * Read once per delivery; whichever receiver is set when the main-thread post runs gets the
     * result.
     */
    private volatile IResultReceiver<T> mReceiver;
    private AExecuteAsyncTaskHandler<T> mHandler;

    AsyncOperationTask(IAction action, UCSTaskMark taskMark, IResultReceiver<T> receiver) {
        mAction = action;
        mTaskMark = taskMark;
        mReceiver = receiver;
    }

    AsyncOperationTask(IAction action, UCSTaskMark taskMark, IResultReceiver<T> receiver, AExecuteAsyncTaskHandler<T> handler) {
        this(action, taskMark, receiver);
        mHandler = handler;
    }

    void execute() {
        TaskAndTaskMarkAndReqIdManager.putTaskMarkAndTask(mTaskMark, this);
        EXECUTOR.execute(() -> {
            try {
                deliverComplete(mHandler.executeAction(mAction, mTaskMark));
            } catch (Throwable e) {
                deliverException(e);
            }
        });
    }

    void setReceiver(IResultReceiver<T> receiver) {
        mReceiver = receiver;
    }

    /**
     * Removes the entry only if it still points at this task, so a newer task under the same mark
     * stays registered.
     */
    protected void onFinish() {
        if (TaskAndTaskMarkAndReqIdManager.getTaskByTaskMark(mTaskMark) == this) {
            TaskAndTaskMarkAndReqIdManager.removeTaskByTaskMark(mTaskMark);
        }
    }

    /**
     * onFinish runs first, so a request made from inside doComplete starts a fresh task instead of
     * taking over this finished one.
     */
    protected void deliverComplete(T result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onFinish();
            IResultReceiver<T> receiver = mReceiver;
            if (receiver != null) {
                receiver.doComplete(result);
            }
        });
    }

    protected void deliverException(Throwable e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onFinish();
            IResultReceiver<T> receiver = mReceiver;
            if (receiver != null) {
                receiver.doException(e);
            }
        });
    }

    /**
     * The owner is gone: the result is dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mReceiver = null;
    }
}
