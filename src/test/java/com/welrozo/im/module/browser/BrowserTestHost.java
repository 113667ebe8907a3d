/*
 * Test fixture that logs in, hosts a BrowserFragment inside a bare FragmentActivity, and plays the
 * page's side of the JsBridge. Call login before show; webView, shadow and client all read the
 * fragment that show stores. send sends the two URLs the bridge script would load: first a
 * queued-message signal, then the queue itself as URL-encoded JSON. reply then reads the
 * JavaScript the native side evaluates back into the WebView.
 */
package com.welrozo.im.module.browser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import cn.sdlt.city.Wait;

import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.LoginResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSConfig;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.OpenPlatform;

import java.net.URLEncoder;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Logs in as zhangsan, shows a browser fragment in an activity, and plays the page side: page
 * loads, link taps and JsBridge calls.
 */
public class BrowserTestHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public FragmentActivity activity;
    public BrowserFragment fragment;

    public BrowserTestHost login() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IMTestSupport.connect();
        // Passes a null first argument and an empty receiver. Success is detected by polling
        // UCSChat.isLogin, not through the callback.
        UCSAccount.login(null, "zhangsan", "123456", new IResultReceiver<LoginResponse>() {
            @Override
            public void complete(LoginResponse response) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        Wait.until(UCSChat::isLogin);
        return this;
    }

    /** The stand-in server's grants of page signatures. */
    public OpenPlatform openPlatform() {
        return Runtime.client().getServer().openPlatform;
    }

    public void config(String key, String value) {
        // saveConfigs takes a map, so the single pair is wrapped in a one-entry map.
        UCSConfig.getConfigSharedPreferencesManager().saveConfigs(app, Collections.singletonMap(key, value));
    }

    public BrowserTestHost show(Fragment browserFragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browserFragment).commitNow();
        // The parameter is typed Fragment, but anything other than a BrowserFragment fails this
        // cast with a ClassCastException.
        fragment = (BrowserFragment) browserFragment;
        Wait.until(() -> true);
        return this;
    }

    public WebView webView() {
        return (WebView) fragment.getBridgeWebView().getView();
    }

    public ShadowWebView shadow() {
        return shadowOf(webView());
    }

    public WebViewClient client() {
        return shadow().getWebViewClient();
    }

    /** The page finished loading: full progress, then page finished. */
    public void pageLoaded() {
        shadow().getWebChromeClient().onProgressChanged(webView(), 100);
        // onPageFinished gets whatever URL the WebView last loaded.
        client().onPageFinished(webView(), webView().getUrl());
        Wait.until(() -> true);
    }

    /** The page calls a bridge handler by name; returns the reply the page receives. */
    public JSONObject callHandler(String name, String data) throws Exception {
        send(name, data);
        return reply();
    }

    /** The page calls a bridge handler by name (its script queues the call, then hands the queue over). */
    public void send(String name, String data) throws Exception {
        client().shouldOverrideUrlLoading(webView(), "yy://__QUEUE_MESSAGE__/");
        // callbackId is always cb_1, so only one call can be waiting for a reply at a time. For
        // example, name getUser with data {} is sent as the encoded array
        // [{"handlerName":"getUser","data":"{}","callbackId":"cb_1"}].
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", name).put("data", data).put("callbackId", "cb_1"));
        client().shouldOverrideUrlLoading(webView(), "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));
    }

    /** Waits for the reply to the call sent and returns it. */
    public JSONObject reply() throws Exception {
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        // Waits until the last evaluated script is a native-to-page message; any other script
        // evaluated in between keeps the wait going.
        Wait.until(() -> shadow().getLastEvaluatedJavascript().startsWith(prefix));
        String js = shadow().getLastEvaluatedJavascript();
        // Strips the prefix and the last two characters, which for a call ending in ); leaves the
        // quoted argument. JSONTokener then unquotes it into the message text.
        String message = (String) new JSONTokener(js.substring(prefix.length(), js.length() - 2)).nextValue();
        // responseData is itself a JSON string inside the message, so it is parsed a second time.
        return new JSONObject(new JSONObject(message).getString("responseData"));
    }
}
