/*
 * Turns a callback-style request into a blocking call. The caller's lambda starts the request with
 * a receiver built here, and the receiver stores either the result or the exception. Wait runs the
 * main looper until one of them is stored.
 */
package com.welrozo.im;

import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.sdlt.city.Wait;

/** Test helper: starts a request with a receiver and runs the main looper until it answers. */
public final class Receive {
    private Receive() {
    }

    /** The receiver is raw so that a lambda can hand it to any request; T comes from the caller. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends UCSResultBean> T await(Consumer<IResultReceiver> request) {
        // Atomic references let the receiver, which may run on another thread, hand values to the
        // polling loop.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.accept(new IResultReceiver<UCSResultBean>() {
            @Override
            public void complete(UCSResultBean t) {
                // The cast is unchecked. Because of erasure, a wrong response type surfaces as a
                // ClassCastException where the caller uses the result, not here.
                result.set((T) t);
            }

            @Override
            public void onException(Throwable e) {
                error.set(e);
            }
        });
        // A call to complete with null stores nothing, so the wait runs out after ten seconds and
        // fails.
        Wait.until(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            // A failure becomes an AssertionError with the original as its cause, so the test
            // fails instead of getting null.
            throw new AssertionError(error.get());
        }
        return result.get();
    }
}
