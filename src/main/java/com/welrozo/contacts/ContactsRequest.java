package com.welrozo.contacts;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通讯录请求: 参数为 JSON, 在后台线程发出, 结果解析后在主线程交给回调
 */
class ContactsRequest {
    private static final Gson GSON = new Gson();

    static <T extends UCSResultBean> void send(@Nullable LifecycleOwner owner, final String method, final Map<String, Object> params,
                                               final Class<T> type, final IResultReceiver<T> receiver) {
        if (owner != null) {
            owner.getLifecycle().addObserver(receiver);
        }
        Observable.fromCallable(() -> GSON.fromJson(request(method, GSON.toJson(params)), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiver::doComplete, receiver::deException);
    }

    private static String request(String method, String json) throws Exception {
        throw new IllegalStateException("IM service not connected");
    }
}
