/*
 * Common base for the handlers the web page calls through the JS bridge. handler stores the page's
 * callback, then either calls doHandler directly or first asks UCSChat whether the API may be used
 * with the page's signature, and goes on only when that check passes. Subclasses turn the raw
 * string into a request object in getRequestObject, do their work in doHandler, and answer through
 * the success or fail helpers. Those helpers wrap a code, message and payload in a
 * BridgeResultBean and send it as JSON. Handlers that open a screen get its result back through
 * onActivityForResult.
 */
package com.welrozo.im.module.browser.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.bean.UCSIsUsableJsResult;
import com.welrozo.im.module.browser.bean.BridgeResultBean;
import com.welrozo.im.module.browser.bean.type.WebResultCodeType;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.utils.activity.ActivityInitiator;
import com.welrozo.im.utils.activity.listener.OnActivityResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridgeHandler<REQUEST_OBJECT, RESPONSE_DATA> implements BridgeHandler, OnActivityResult {

    /**
     * Prefix added to the API name of signature-checked handlers; handler later uses this prefix
     * alone to decide whether to run the check.
     */
    public static final String JS_SIGNATURE_STARTS_WITH = "ucs_";

    private String mApiName;
    private BrowserFragment mBrowserFragment;
    /**
     * Set on every handler call and read by every reply helper; a newer call replaces it, so a
     * reply that arrives late goes to the newest callback.
     */
    private CallBackFunction mCallBackFunction;

    private final static String SIGNATURE = "signature";

    public BaseBridgeHandler(BrowserFragment browserFragment, String apiName, boolean isJSSignature) {
        init(browserFragment, apiName, isJSSignature);
    }

    /**
     * With isJSSignature true, an apiName of "chooseImage" is stored as "ucs_chooseImage".
     */
    private void init(BrowserFragment browserFragment, String apiName, boolean isJSSignature) {
        this.mBrowserFragment = browserFragment;
        if (isJSSignature) {
            this.mApiName = JS_SIGNATURE_STARTS_WITH + apiName;
        } else {
            this.mApiName = apiName;
        }
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Stored first so that even the early failure below reaches the page.
        this.mCallBackFunction = function;
        if (UCSTextUtils.isEmpty(mApiName)) {
            // 出错
            doFailCallBackFunction(-1);
            return;
        }
        // The decision rests on the final name, so any name starting with the prefix is checked,
        // whether or not isJSSignature added it.
        if (mApiName.startsWith(JS_SIGNATURE_STARTS_WITH)) {
            handlerJSSignature(data);
        } else {
            normalHandler(data);
        }

    }

    private void handlerJSSignature(String data) {
        if (UCSTextUtils.isEmpty(data)) {
            // 出错 缺少签名
            doFailCallBackFunction(-201);
        } else {
            String signature = getSignature(data);
            // The check is asynchronous: the request is parsed and handled only from its
            // completion, and any exception becomes a -1 failure. The context is cast to
            // FragmentActivity, so the fragment must be attached to one.
            UCSChat.isUsableJS((FragmentActivity) mBrowserFragment.getContext(), mApiName, signature, new IResultReceiver<UCSIsUsableJsResult>() {
                @Override
                public void complete(UCSIsUsableJsResult isUsableJsResult) {
                    signatureComplete(isUsableJsResult, data);
                }

                @Override
                public void onException(Throwable throwable) {
                    signatureFail(-1);
                }
            });
        }
    }

    private void signatureComplete(UCSIsUsableJsResult isUsableJsResult, String data) {
        // Only -1000 lets the request through; -1001 and -1002 reach the page as 502 and 501, and
        // any other result forwards the response's own code.
        if (isUsableJsResult.getResult().longValue() == -1000L) {
            // pass
            normalHandler(data);
        } else if (isUsableJsResult.getResult().longValue() == -1001L) {
            // 没登录
            signatureFail(502);
        } else if (isUsableJsResult.getResult().longValue() == -1002L) {
            // 参数问题
            signatureFail(501);
        } else {
            // 错误码
            signatureFail(isUsableJsResult.getCode());
        }
    }


    private void normalHandler(String data) {
        REQUEST_OBJECT requestObject = getRequestObject(data);
        doHandler(requestObject);
    }

    private void signatureFail(int errorCode) {
        doFailCallBackFunction(errorCode);
    }

    /**
     * 获取签名信息
     *
     * @param data string数据
     * @return 签名
     */
    private String getSignature(String data) {
        // optString yields an empty string when the key is absent, while data that is not JSON
        // leaves sign null; either value goes on to the usability check.
        String sign = null;
        try {
            JSONObject signatureJObj = new JSONObject(data);
            sign = signatureJObj.optString(SIGNATURE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 调用web 端的callBack
     *
     * @param callBackResult 结果对象
     */
    protected void doCallBackFunction(BridgeResultBean callBackResult) {
        // Without a stored callback the reply is dropped without notice.
        if (getCallBackFunction() == null) {
            return;
        }
        // Default Gson escapes HTML-sensitive characters such as '<', '>', '&' and '=' as unicode
        // sequences.
        getCallBackFunction().onCallBack(new Gson().toJson(callBackResult));
    }

    protected void doSuccessCallBackFunction() {
        BridgeResultBean resultBean = getBridgeResultBean(200,
                WebResultCodeType.getCodeDefaultMessage(mBrowserFragment.getContext(), 200), null);
        doCallBackFunction(resultBean);
    }

    protected void doSuccessCallBackFunction(RESPONSE_DATA responseData) {
        BridgeResultBean<RESPONSE_DATA> resultBean = getBridgeResultBean(200,
                WebResultCodeType.getCodeDefaultMessage(mBrowserFragment.getContext(), 200), responseData);
        doCallBackFunction(resultBean);
    }

    protected void doSuccessCallBackForFileFunction(RESPONSE_DATA data) {
        BridgeResultBean<RESPONSE_DATA> bridgeResultBean = getBridgeResultBean(200,
                WebResultCodeType.getCodeDefaultMessage(mBrowserFragment.getContext(), 200), data);
        // 缩略图的路径带有过多的/，造成JSON格式化，缺少转义标志导致html界面访问不到这个url
        if (getCallBackFunction() == null) {
            return;
        }
        // A separate Gson is built so that only file results skip HTML escaping; the null-callback
        // check is repeated here because this path doesn't go through doCallBackFunction.
        GsonBuilder builder = new GsonBuilder();
        // 不对html进行转义(url中/不会转义成\/。)
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        getCallBackFunction().onCallBack(gson.toJson(bridgeResultBean));
    }


    protected void doFailCallBackFunction(int errorCode) {
        // The message is looked up from WebResultCodeType for the code; callers that need their
        // own text use the two-argument overload.
        BridgeResultBean resultBean = getBridgeResultBean(errorCode, WebResultCodeType.getCodeDefaultMessage(mBrowserFragment.getContext(), errorCode), null);
        doCallBackFunction(resultBean);
    }

    protected void doFailCallBackFunction(int errorCode, String message) {
        BridgeResultBean resultBean = getBridgeResultBean(errorCode, message, null);
        doCallBackFunction(resultBean);
    }


    private BridgeResultBean<RESPONSE_DATA> getBridgeResultBean(int code, String msg, RESPONSE_DATA result) {
        BridgeResultBean<RESPONSE_DATA> bean = new BridgeResultBean<>();
        bean.setCode(code);
        bean.setMsg(msg);
        bean.setResult(result);
        return bean;
    }

    /**
     * Returns null when no fragment is set; the other helpers read the fragment's context directly
     * instead.
     */
    protected Context getContext() {
        if (mBrowserFragment != null) {
            return mBrowserFragment.getContext();
        }
        return null;
    }

    protected void startActivityForResult(Class<?> activity) {
        // ActivityInitiator receives this handler as the listener, so the started screen's result
        // comes back to onActivityForResult.
        Intent intent = new Intent(mBrowserFragment.getContext(), activity);
        ActivityInitiator.init((FragmentActivity) mBrowserFragment.getContext())
                .startActivityFromResult(intent, this);

    }

    protected void startActivityForResult(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(mBrowserFragment.getContext(), activity);
        intent.putExtras(bundle);
        ActivityInitiator.init((FragmentActivity) mBrowserFragment.getContext())
                .startActivityFromResult(intent, this);

    }

    protected void startActivityForResult(Intent intent) {
        // A null intent returns without answering the page.
        if (intent == null) return;
        ActivityInitiator.init((FragmentActivity) mBrowserFragment.getContext())
                .startActivityFromResult(intent, this);

    }

    /**
     * Empty by default; handlers that open a screen override it to reply to the page.
     */
    @Override
    public void onActivityForResult(int resultCode, Intent data) {

    }

    public String getApiName() {
        return mApiName;
    }

    protected BrowserFragment getBrowserFragment() {
        return mBrowserFragment;
    }

    protected CallBackFunction getCallBackFunction() {
        return mCallBackFunction;
    }

    /**
     * 读取页面中的默认文件地址
     */
    protected String getUrlByKey(String urlKey) {
        // An empty key gives "", and a key with no stored value in the config preferences also
        // gives "".
        if (SDTextUtil.isEmpty(urlKey)) {
            return "";
        }
        return UCSConfig.getConfigSharedPreferencesManager().getString(getContext(), urlKey, "");
    }

    /**
     * An explicit url wins; only an empty one falls back to the value stored under urlKey.
     */
    protected String getUrlByKey(String url, String urlKey) {
        if (SDTextUtil.isEmpty(url)) {
            return getUrlByKey(urlKey);
        }
        return url;
    }

    /**
     * 子类的具体实现逻辑
     *
     * @param data h5的请求参数，直接反序列化成实体对象
     */
    protected abstract REQUEST_OBJECT getRequestObject(String data);

    /**
     * Runs only after the signature check passes, or straight away for unprefixed names;
     * implementations answer the page through the success or fail helpers.
     */
    protected abstract void doHandler(REQUEST_OBJECT request);

}
