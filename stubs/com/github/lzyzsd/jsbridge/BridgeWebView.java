// Stand-in for the lzyzsd JsBridge library's BridgeWebView, here over the X5 WebView the app uses.
// Protocol: the page script (injected on page finish) queues its calls and signals with a
// "yy://__QUEUE_MESSAGE__/" navigation; the view then asks for the queue, which the page returns as
// "yy://return/_fetchQueue/<json array>". Each message {handlerName, data, callbackId} goes to the
// registered handler, and its reply goes back as {responseId, responseData}.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library's BridgeWebView, there is no callHandler, send or default handler here, so
 * Java only answers calls that the page starts.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String QUEUE_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";
    static final String RETURN_FETCH_QUEUE = SCHEME + "return/_fetchQueue/";

    /**
     * Handlers the page registers are stored but never run, because _handleMessageFromNative here
     * acts only on replies with a responseId; the library's script also passes native calls to
     * them.
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],cbs={},hs={},uid=0,f=document.createElement('iframe');f.style.display='none';"
            + "document.documentElement.appendChild(f);"
            + "function send(m,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();cbs[id]=cb;m.callbackId=id;}"
            + "q.push(m);f.src='" + QUEUE_MESSAGE + "';}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "registerHandler:function(n,h){hs[n]=h;},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='" + RETURN_FETCH_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=cbs[m.responseId];if(c){c(m.responseData);delete cbs[m.responseId];}}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Asks the page for its queued calls. */
    void flushMessageQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    /** Runs each queued call of the page. */
    void handlerReturnData(String url) {
        String json;
        try {
            json = URLDecoder.decode(url.substring(RETURN_FETCH_QUEUE.length()), "UTF-8");
        } catch (Exception e) {
            return;
        }
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                JSONObject message = list.getJSONObject(i);
                final String callbackId = message.optString("callbackId", null);
                BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
                // A message without a handlerName is dropped here; the library would pass it to
                // its default handler.
                if (handler == null) {
                    continue;
                }
                Object data = message.opt("data");
                handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String responseData) {
                        if (callbackId != null) {
                            dispatchMessage(callbackId, responseData);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dispatchMessage(String responseId, String responseData) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", responseId);
            message.put("responseData", responseData);
        } catch (JSONException e) {
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }
}
