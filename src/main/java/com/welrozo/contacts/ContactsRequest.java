/*
 * Runs one contacts call off the main thread. A fresh ContactsRequest sends the method and
 * parameters remotely, and Gson parses the reply string into the requested result class. The
 * receiver then hears the result or the error on the main thread.
 */
package com.welrozo.contacts;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.action.ACourseRequestAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.remote.function.contacts.UCSContactsFunction;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通讯录请求: 经 IM 服务的通讯录功能发出(后台线程), 结果解析后在主线程交给回调
 */
class ContactsRequest extends ACourseRequestAction {
    private static final Gson GSON = new Gson();

    @Override
    protected Class getDefaultActionClass() {
        return UCSContactsFunction.class;
    }

    static <T extends UCSResultBean> void send(@Nullable LifecycleOwner owner, final String method, final Map<String, Object> params,
                                               final Class<T> type, final IResultReceiver<T> receiver) {
        // The receiver is bound to the owner before the request starts.
        if (owner != null) {
            owner.getLifecycle().addObserver(receiver);
        }
        // Any exception from the remote call or from parsing goes to doException; a null reply
        // parses to null, which RxJava turns into a NullPointerException delivered the same way.
        Observable.fromCallable(() -> GSON.fromJson(new ContactsRequest().requestStringRemote(method, params), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiver::doComplete, receiver::doException);
    }
}
