/*
 * Sends JSON POST requests to the conference server address held in settings, using one shared
 * OkHttpClient. createConf's OkHttp callback runs off the main thread: it parses the reply there
 * and then posts the resulting id to the main thread through mHandler. changeTheme works as
 * fire-and-forget: a failure is only printed, and the reply is closed without being read.
 */
package com.welrozo.im.module.newteleconference.net.httpRequest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.module.settings.SettingsActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 电话会议服务器的 HTTP 接口(地址在设置中): 创建会议, 修改主题
 */
public class ConfHttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ConfHttpRequest sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CreateConfCallback {
        /**
         * @param confId 会议 id, 失败时为 -1
         */
        void onResult(int confId);
    }

    public static synchronized ConfHttpRequest getInstance() {
        if (sInstance == null) {
            sInstance = new ConfHttpRequest();
        }
        return sInstance;
    }

    /**
     * The address is read from settings on every request, so a changed setting applies to the next
     * call.
     */
    private String url(String path) {
        return "http://" + SettingsActivity.getConfServerAddress(UCSChatApplication.getContext()) + path;
    }

    /**
     * 创建会议: 主题和成员(第一个为主持人); 结果在主线程回调
     */
    public void createConf(String subject, List<MemberStateBean> members, final CreateConfCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("subject", subject);
        // Members are serialized with Gson's default field mapping, in list order.
        body.add("members", mGson.toJsonTree(members));
        post("/conf/create", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onResult(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject reply = response.isSuccessful() ? mGson.fromJson(response.body().string(), JsonObject.class) : null;
                // The id counts only when the HTTP status is a success and the JSON code field is
                // 200; for example, a 500 status or a code of 400 both give -1.
                int confId = reply != null && reply.get("code").getAsInt() == 200 ? reply.get("confId").getAsInt() : -1;
                // Posting through mHandler makes the callback run on the main thread, where it may
                // touch views.
                mHandler.post(() -> callback.onResult(confId));
            }
        });
    }

    public void changeTheme(int confId, String subject) {
        JsonObject body = new JsonObject();
        body.addProperty("confId", confId);
        body.addProperty("subject", subject);
        post("/conf/subject", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases the connection even though the body is ignored.
                response.close();
            }
        });
    }

    private void post(String path, JsonObject body, Callback callback) {
        Request request = new Request.Builder().url(url(path)).post(RequestBody.create(JSON, mGson.toJson(body))).build();
        mClient.newCall(request).enqueue(callback);
    }
}
