/*
 * Builds the address for an embedded web page and loads it only once a user is logged in. load()
 * either loads at once or waits for a login callback; loadWebView() then asks getToTokenUrl() for
 * the final address, stores it with setUrl and hands it to the web view. getToTokenUrl() takes the
 * subclass's getLoadUrl(), forces a scheme, and fills in or appends token, sid, enterId, uid and
 * lang from the login info, a string resource and the saved enterprise selection. When the config
 * changes, the address is rebuilt and the page reloads only if it differs. release() removes both
 * observers.
 */
package com.welrozo.im.module.browser.presenter;

import com.simba.base.utils.SDLanguageUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.module.browser.view.IWebview;
import com.welrozo.im.observer.IAccountObserver;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.manager.observer.ConfigChangeObserver;
import com.welrozo.im.sdk.utils.UCSTextUtils;

public abstract class AUCSBrowserPresenter<T extends IWebview> extends BrowserFragmentPresenter<T> implements ConfigChangeObserver {

    /**
     * 在获取路径是固定的标签，替换url中的相应数据
     */
    private static final String CHANGE_URL_BY_TOKEN_VALUE_TAG = "#TOKEN";
    /**
     * Each tag counts only where it follows its parameter name directly, as in sid=#SID; a bare
     * tag elsewhere in the address is left alone.
     */
    private static final String CHANGE_URL_BY_SID_VALUE_TAG = "#SID";
    private static final String CHANGE_URL_BY_ENTER_ID_VALUE_TAG = "#ENTERID";
    private static final String CHANGE_URL_BY_UID_VALUE_TAG = "#UID";
    private static final String CHANGE_URL_BY_LANG_VALUE_TAG = "#LANG";

    /**
     * 开始前缀
     */
    private static final String START_PREFIX_HTTP = "http://";
    private static final String START_PREFIX_HTTPS = "https://";

    /**
     * 参数分隔符
     */
    private static final String OTHER_PARAMETERS_SEPARATOR = "&";
    private static final String FIRST_PARAMETERS_SEPARATOR = "?";
    /**
     * 用户信息参数
     */
    private static final String VALUE = "%s";
    /**
     * The names include the "=" sign, so both the placeholder search and the presence check look
     * for name plus equals.
     */
    private static final String PARAMETER_TOKEN = "token=";
    private static final String PARAMETER_SID = "sid=";
    private static final String PARAMETER_ENTER_ID = "enterId=";
    private static final String PARAMETER_UID = "uid=";
    private static final String PARAMETER_LANG = "lang=";

    public AUCSBrowserPresenter(T iWebView, String tag) {
        super(iWebView, tag);
    }

    protected abstract String getTag();

    /**
     * 账号登录监听
     */
    private IAccountObserver iAccountObserver = new IAccountObserver() {
        @Override
        public void loginState(boolean isLogin) {
            // Only a successful login starts loading; a logout leaves the current page as it is.
            if (isLogin) {
                loadWebView();
            }
        }

        @Override
        public void userInfoChange() {

        }

        @Override
        public void loginProgress(int progress) {

        }

        @Override
        public void loginInfoChange() {

        }
    };

    @Override
    public void load() {
        // When not logged in, the observer is registered under getTag() and loading is deferred
        // until loginState(true); release() unregisters it by the same tag.
        if (!UCSChat.isLogin()) {
            UCSChat.getUCSChatObserver().registerAccountObserver(getTag(), iAccountObserver);
            return;
        }
        loadWebView();
    }

    /**
     * 加载网页
     */
    private void loadWebView() {
        //配置变更监听
        UCSConfig.getConfigSharedPreferencesManager().addConfigChangeObserver(this);
        // The built address is stored even when it is empty, so that onChange() has something to
        // compare against.
        setUrl(getToTokenUrl());
        if (!UCSTextUtils.isEmpty(getUrl())) {
            loadUrlByWebView();
        }
    }

    /**
     * 获取 Url 通过 Token
     */
    private String getToTokenUrl() {
        String toTokenUrl = "", url = getLoadUrl();
        if (UCSTextUtils.isEmpty(url)) {
            return getDefaultUrl();
        } else {
            // The sid comes from a string resource, not from the login info, so it is the same for
            // every user.
            String clientSid = UCSChatApplication.getContext().getString(cn.sdlt.city.R.string.custom_client_sid);
            int enterId = getSelectEnterId();
            toTokenUrl = changeForUrl(url, clientSid, enterId);
        }
        // If substitution leaves nothing, getDefaultUrl() is used instead.
        if (UCSTextUtils.isEmpty(toTokenUrl)) {
            toTokenUrl = getDefaultUrl();
        }
        return toTokenUrl;
    }

    /**
     * 创建访问地址
     */
    private String changeForUrl(String url, final String clientSid, final long enterId) {
        if (SDTextUtil.isEmpty(url)) {
            return url;
        }
        LoginInfoEntity loginInfoEntity = UCSChat.getUcsLoginInfoEntity();
        String token = loginInfoEntity.getToken();
        long uid = loginInfoEntity.getUid();
        String languageType = SDLanguageUtils.getInstance().getCurrentLanguageByService(UCSChatApplication.getContext());
        url = changeForUrlHttp(url);
        url = changeForUrlByToken(url, token);
        url = changeForUrlBySId(url, clientSid);
        url = changeForUrlByEnterId(url, "" + enterId);
        url = changeForUrlByUId(url, "" + uid);
        url = changeForUrlByLanguage(url, languageType);
        return url;
    }

    /**
     * http 请求
     */
    private String changeForUrlHttp(String url) {
        String tmp = url.toLowerCase();
        if (!tmp.startsWith(START_PREFIX_HTTP) && !tmp.startsWith(START_PREFIX_HTTPS)) {
            url = START_PREFIX_HTTP + url;
        }
        return url;
    }

    /**
     * TOKEN 替换
     */
    private String changeForUrlByToken(String url, String token) {
        // Replacing runs before adding, so a filled placeholder already contains "token=" and the
        // add step leaves the address unchanged.
        url = replaceUrlParameterValue(url, PARAMETER_TOKEN, CHANGE_URL_BY_TOKEN_VALUE_TAG, token);
        url = addURLParameter(url, PARAMETER_TOKEN, token);
        return url;
    }

    /**
     * sid 替换
     */
    private String changeForUrlBySId(String url, String clientSid) {
        url = replaceUrlParameterValue(url, PARAMETER_SID, CHANGE_URL_BY_SID_VALUE_TAG, clientSid);
        url = addURLParameter(url, PARAMETER_SID, clientSid);
        return url;
    }

    /**
     * 企业id 替换
     */
    private String changeForUrlByEnterId(String url, String enterId) {
        url = replaceUrlParameterValue(url, PARAMETER_ENTER_ID, CHANGE_URL_BY_ENTER_ID_VALUE_TAG, enterId);
        url = addURLParameter(url, PARAMETER_ENTER_ID, enterId);

        return url;
    }

    /**
     * 个人id 替换
     */
    private String changeForUrlByUId(String url, String uid) {
        // uid and lang are only substituted into placeholders and are never appended when absent.
        url = replaceUrlParameterValue(url, PARAMETER_UID, CHANGE_URL_BY_UID_VALUE_TAG, uid);
        return url;
    }

    /**
     * 语言类型 替换
     */
    private String changeForUrlByLanguage(String url, String userLanguageType) {
        url = replaceUrlParameterValue(url, PARAMETER_LANG, CHANGE_URL_BY_LANG_VALUE_TAG, userLanguageType);
        return url;
    }

    /**
     * 替换 url 中的参数占位值
     */
    private String replaceUrlParameterValue(String url, String parameterName, String replaceCode, String newValue) {
        String pValue = parameterName + replaceCode;
        int pIndex = url.indexOf(pValue);
        if (pIndex != -1) {
            // String.replace changes every occurrence of the placeholder, and String.format writes
            // a null value as the text "null".
            url = url.replace(pValue, String.format(parameterName + VALUE, newValue));
        }
        return url;
    }

    private String addURLParameter(String url, String parameterName, String parameterValue) {
        // If the name appears anywhere in the address, no parameter is added and an existing value
        // is kept.
        int pIndex = url.indexOf(parameterName);
        if (pIndex != -1) {
            return url;
        }
        pIndex = url.indexOf(FIRST_PARAMETERS_SEPARATOR);
        // "?" missing (-1) or at index 0 gives isFirst true and a "?" separator; a "?" at index 5
        // gives isFirst false and "&".
        boolean isFirst = pIndex <= 0;
        return addURLParameter(url, parameterName, parameterValue, isFirst);
    }

    private String addURLParameter(String url, String parameterName, String parameterValue, boolean isFirstParameter) {
        return String.format(VALUE + (isFirstParameter ? FIRST_PARAMETERS_SEPARATOR : OTHER_PARAMETERS_SEPARATOR) + parameterName + VALUE, url, parameterValue);
    }

    @Override
    public void onChange() {
        // The address is rebuilt with fresh login, language and enterprise values. Only a real
        // change reloads, which avoids reloading on unrelated config writes.
        String newWebUrl = getToTokenUrl();
        if (!getUrl().equals(newWebUrl)) {     //net url changed, reload
            loadWebView();
        }
    }

    @Override
    public void release() {
        super.release();
        // The observers registered in loadWebView() and load() are removed here.
        UCSConfig.getConfigSharedPreferencesManager().removeConfigChangeObserver(this);
        UCSChat.getUCSChatObserver().unregisterAccountObserver(getTag());
    }

    /**
     * 获取企业id
     */
    protected int getSelectEnterId() {
        // The enterprise id is read from shared preferences on every build, so a new selection
        // shows up on the next rebuild.
        return UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(UCSChatApplication.getContext());
    }

    /**
     * 获取要加载的地址
     */
    protected abstract String getLoadUrl();

}
