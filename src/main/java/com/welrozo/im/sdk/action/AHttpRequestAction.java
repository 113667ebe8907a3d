/*
 * Runs a blocking form POST: every ProtocolWrap parameter becomes a form field, the subclass
 * supplies headers on each call, and the reply body is read whole into a byte array. All actions
 * share one OkHttpClient and so its connection pool. The call blocks the thread it runs on, so it
 * must not run on the main thread.
 */
package com.welrozo.im.sdk.action;

import android.content.Context;

import com.welrozo.im.sdk.action.imp.ProtocolWrap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a request's parameters as a form with the action's headers and returns the reply body,
 * or null when the request fails or the server does not answer 200.
 */
public abstract class AHttpRequestAction {

    /**
     * Shared by every subclass and instance; an OkHttpClient is meant to be reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context mContext;

    public AHttpRequestAction(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Called on every request with the stored context; header replaces any earlier value under the
     * same name.
     */
    protected abstract Map<String, String> getHttpActionHeaderMap(Context context);

    protected byte[] doRequestHttpResource(ProtocolWrap protocolWrap) {
        FormBody.Builder form = new FormBody.Builder();
        // getUrlParams must not be null here; FormBody.Builder.add also rejects a null name or
        // value.
        for (Map.Entry<String, String> param : protocolWrap.getUrlParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(protocolWrap.getUrlPath()).post(form.build());
        for (Map.Entry<String, String> header : getHttpActionHeaderMap(mContext).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response and its body on every path, the early null return
        // included.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // Any status other than exactly 200, even another 2xx such as 204, yields null.
            if (response.code() != 200 || response.body() == null) {
                return null;
            }
            InputStream in = response.body().byteStream();
            // the gzip header is asked for by hand, so the body is unzipped here
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
            // stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
