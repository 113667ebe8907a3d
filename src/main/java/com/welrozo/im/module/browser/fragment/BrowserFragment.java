/*
 * Hosts a web page inside a fragment, under a header bar that the page's request can restyle or
 * hide. The start request travels as JSON in the arguments bundle (see getStartBrowserBundle), and
 * initView parses it before any header or web setup, because every later step reads it. initData
 * then loads the request URL, or asks the presenter to load when there is none. The chrome client
 * drives the progress bar, the title, geolocation prompts and file choosing, while the view client
 * hands special URL schemes to other apps. The "java_obj" bridge sends page HTML back for Jsoup
 * analysis, and the back and close buttons end through OnCloseBrowserListener.
 */
package com.welrozo.im.module.browser.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.isimba.dialog.custom.ProgressDialogBuilder;
import cn.isimba.dialog.custom.TextDialogBuilder;
import cn.isimba.util.NetWorkUtils;
import cn.sdlt.city.R;

import com.example.networm.patternContent.pattern.PatternArticle;
import com.google.gson.Gson;
import com.simba.base.BaseFragment;
import com.simba.base.utils.SDColorUtils;
import com.simba.base.utils.SDNetworkUtils;
import com.simba.base.utils.SDResourcesUtil;
import com.simba.base.utils.SDScreenUtils;
import com.simba.base.utils.SDTextUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.browser.UCSBridgeWebViewClient;
import com.welrozo.im.module.browser.UCSWebChromeClient;
import com.welrozo.im.module.browser.bean.request.NavigateToRequest;
import com.welrozo.im.module.browser.bean.request.ShareRequest;
import com.welrozo.im.module.browser.presenter.BrowserFragmentPresenter;
import com.welrozo.im.module.browser.view.IWebview;
import com.welrozo.im.module.browser.widget.BrowserBridgeWebView;
import com.welrozo.im.module.browser.widget.BrowserHeaderView;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.module.file.download.DownloadFileActivity;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.utils.helper.FileHelper;
import com.welrozo.im.utils.share.ShareActionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 浏览器页面
 *      头部采用h5浏览器的顶部，可以隐藏
 */
public class BrowserFragment<T extends BrowserFragmentPresenter> extends BaseFragment<T> implements IWebview {
    public static final String TAG = BrowserFragment.class.getName();
    /**
     * Bundle key where getStartBrowserBundle stores the request as JSON and initFromParameter
     * reads it back.
     */
    public static final String START_BROWSER_REQUEST = "start_browser_request";

    /**
     * Barstyle value compared in both header styles; equals is called on the constant, so a null
     * barstyle is allowed and takes the branch of getVisibility that adds
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    private static final String WINDOW_STATUS_TEXT_COLOR_WHITE = "1";
    /**
     * Appended to custom right icon names when the header background is not light, so the lookup
     * finds the light variant of the icon.
     */
    private static final String HEADER_TITLE_RIGHT_ICON_AND_MENU_ICON_LIGHT_SUFFIX = "_light";

    /**
     * Request codes that onActivityResult uses to route a chooser result: the first completes the
     * single-Uri callback and the second the Uri[] callback.
     */
    private static final int REQUEST_SELECT_FILE_OLD = 1;
    private static final int REQUEST_SELECT_FILE = 2;

    @BindView(R.id.mHeaderView)
    BrowserHeaderView mHeaderView;
    @BindView(R.id.mBridgeWebView)
    BrowserBridgeWebView mBridgeWebView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mRLWebView)
    RelativeLayout mRLWebView;
    @BindView(R.id.mLLWebError)
    LinearLayout mLLWebError;

    /**
     * 主动设置标题左边按钮监听器
     */
    private boolean isSetHeardLeftOnClickListener;

    /**
     * Notified only by closeBrowser; if none is set, closing clears the cache and nothing else
     * happens.
     */
    private OnCloseBrowserListener mOnCloseBrowserListener;
    /**
     * Set by showLoadingView and cancelled and cleared by hideLoadingView.
     */
    private Dialog mDialog;
    /**
     * Remembered so a listener set before the header exists is applied by initShareButton instead
     * of the default share action.
     */
    private View.OnClickListener mHeaderTitleRight1OnClickListener;
    /**
     * Holds the URL, titles and header styling. loadUrlByWebView, redirectTo, setHeaderTitleText
     * and onReceivedTitle change it after startup, so "the start URL" in onBackPressed means the
     * most recently loaded request URL.
     */
    private NavigateToRequest mNavigateToRequest;
    /**
     * 调用JavaScript API 控制好分享按钮，以后控制顶部分享按钮（该参数是声明顶部分享按钮是否显示的成员变量
     */
    private boolean isSetShareButtonOnClickListener;

    /**
     * 文件选择回调
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending chooser callbacks. Each is cleared once a result is delivered or the chooser fails
     * to start, so a stale callback is never answered twice.
     */
    private ValueCallback<Uri[]> mFilePathsCallback;
    /**
     * Kept so onDestroy can release it.
     */
    private UCSWebChromeClient mUCSWebChromeClient;

    /**
     * Receives page analysis results; when null, anliysisDoc parses but reports nothing.
     */
    private AnalysePageListener mAnalysePageListener;
    /**
     * Alpha at or below this value snaps the header to fully transparent in
     * webViewScrollChangeHeaderView.
     */
    private int mAlphaSlop = 10;
    /**
     * Last header background alpha, always clamped to the range 0 to 255 before use.
     */
    private int alpha = 0;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Must run first: initHeadView, initHeaderViewStyle and the listeners below all
        // dereference mNavigateToRequest.
        initFromParameter();
        // 隐藏Loading界面
        mProgressBar.setVisibility(View.GONE);
        mLLWebError.setVisibility(View.GONE);
        // 初始化头部
        initHeadView();
        // 初始化webview
        initWebView();
        // 初始化webview的默认设置
        initWebViewSetting();
        // 设置
        mUCSWebChromeClient = getDefaultWebChromeClient();
        // The chrome client is kept in a field so onDestroy can call its own cleanup.
        mBridgeWebView.setWebChromeClient(mUCSWebChromeClient);
        mBridgeWebView.setWebViewClient(getWebViewClient());
        // The name "java_obj" must match the window.java_obj call in getWebContent's script.
        mBridgeWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
    }

    protected void initHeadView() {
        // A blank show title leaves the header text as is until onReceivedTitle fills it in.
        if (!UCSTextUtils.isEmpty(mNavigateToRequest.getShowTitle())) {
            mHeaderView.setHeaderTitleText(mNavigateToRequest.getShowTitle());
        }
        // Style is applied before the share button so the right icon set is already chosen when
        // the listener is attached.
        initHeaderViewStyle();
        // 分享按钮（声明顶部分享按钮是否显示的成员变量
        initShareButton();
    }

    /**
     * Hides the share button until a load finishes; showShareBtn then lets the presenter decide
     * whether it shows.
     */
    private void initShareButton() {
        // 默认隐藏分享按钮
        mHeaderView.hideShareButton(true);
        if (mHeaderTitleRight1OnClickListener != null) {
            setHeaderTitleRight1OnClickListener(mHeaderTitleRight1OnClickListener);
        } else {
            // Default share action uses the request's URL and show title, not the URL or title of
            // the page now loaded.
            setHeaderTitleRight1OnClickListener(v -> {
                ShareRequest shareRequest = new ShareRequest();
                shareRequest.setLinkUrl(mNavigateToRequest.getUrl());
                shareRequest.setTitle(mNavigateToRequest.getShowTitle());
                ShareActionUtil.showShareAction(getActivity(), this, shareRequest);
            });
        }
    }

    /**
     * Three outcomes: a hidden navbar returns early, so no margin or status bar change is made; no
     * transparent config gives the opaque header; otherwise the transparent header is used.
     */
    private void initHeaderViewStyle() {
        // 是否隐藏Navbar
        if (mNavigateToRequest.isHideNavbar()){
            mHeaderView.setVisibility(View.GONE);
            return;
        }
        // 显示Navbar
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderView.showViewLeft2Text(false);
        // Only the opaque style pushes the page down; in transparent mode the page keeps a zero
        // top margin and scrolls under the header.
        if (mNavigateToRequest.getTransparent() == null){
            // 计算webview 的 topMargin
            initRLWebViewMarginTopHeight();
            // 正常模式
            initNormalHeaderViewStyle();
        } else {
            // 沉浸式模式
            initImmersionHeaderViewStyle();
        }
    }

    /**
     * Top margin is the title bar height plus the status bar height; for example a title height
     * that resolves to 144 px and a 72 px status bar give 216 px. getDimension returns a float
     * that is truncated before the addition.
     */
    private void initRLWebViewMarginTopHeight() {
        RelativeLayout.LayoutParams mRLWebViewLayoutParams = (RelativeLayout.LayoutParams) mRLWebView.getLayoutParams();
        mRLWebViewLayoutParams.topMargin = (int) UCSChatApplication.getContext().getResources().getDimension(R.dimen.activity_title_height)
                + SDScreenUtils.getDefaultStatusHeight(UCSChatApplication.getContext());
        mRLWebView.setLayoutParams(mRLWebViewLayoutParams);
    }

    /**
     * Transparent style: status bar flags come from the transparent config's barstyle, the header
     * background is the transparent color resource, the title color comes from titlecolor, and the
     * icon set follows the tint color.
     */
    private void initImmersionHeaderViewStyle() {
        int visibility = getVisibility(WINDOW_STATUS_TEXT_COLOR_WHITE.equals(mNavigateToRequest.getTransparent().getBarstyle()));
        // 判断是否深色，默认true：灰色，false：白色
        setStatusBarColor(visibility);
        // 头部默认透明色
        mHeaderView.setBackgroundColor(UCSChatApplication.getContext().getResources().getColor(R.color.transparent));
        // 设置标题和标题文字色（默认灰色）
        int titleTextColor = SDColorUtils.getColorByString(mNavigateToRequest.getTransparent().getTitlecolor());
        mHeaderView.setHeaderTitleTextColor(titleTextColor);
        // 左标，右标处理
        boolean lightColor = getImmersionHeaderBtnListIsLight();
        initHeaderViewShowBtnListIconByIsLight(lightColor);
    }

    /**
     * An empty tint picks the light icons; otherwise light icons are used only when the parsed
     * tint counts as a light color.
     */
    private boolean getImmersionHeaderBtnListIsLight() {
        boolean lightColor = true;
        if(SDTextUtil.isEmpty(mNavigateToRequest.getTransparent().getTintcolor())){
            lightColor = true;
        } else {
            lightColor = SDColorUtils.isLightColor(SDColorUtils.getColorByString(mNavigateToRequest.getTransparent().getTintcolor()));
        }
        return lightColor;
    }

    /**
     * 正常模式
     */
    private void initNormalHeaderViewStyle() {
        // Runs both at startup and again each time scrolling reaches full opacity, so it must stay
        // repeatable.
        mHeaderView.setVisibility(View.VISIBLE);
        // 相当于Android沉浸式
        int visibility = getVisibility(WINDOW_STATUS_TEXT_COLOR_WHITE.equals(mNavigateToRequest.getBarstyle()));
        // 判断是否深色，默认true：灰色，false：白色
        setStatusBarColor(visibility);
        initHeaderTitleAndTitleTextColor();
        // The background here falls back to header_view_bg; a dark background gives light icons
        // and a light one gives black icons.
        boolean lightColor = !SDColorUtils.isLightColor(SDColorUtils.getColorByString(mNavigateToRequest.getBgcolor(),
                        UCSChatApplication.getContext().getResources().getColor(R.color.header_view_bg)));
        initHeaderViewShowBtnListIconByIsLight(lightColor);
    }

    /**
     * A color of 0 counts as unset. An unset background uses the default background and default
     * text color and ignores titlecolor. A set background uses titlecolor, and if that is also 0
     * the text becomes dark on a light background or light on a dark one.
     */
    private void initHeaderTitleAndTitleTextColor() {
        // 背景色， 默认灰色
        int bgColor = SDColorUtils.getColorByString(mNavigateToRequest.getBgcolor());
        int titleTextColor = 0;
        if(bgColor == 0 ){
            // 默认灰色
            bgColor = UCSChatApplication.getContext().getResources().getColor(R.color.header_view_bg);
            titleTextColor = UCSChatApplication.getContext().getResources().getColor(R.color.header_view_text);
        } else  {
            // 标题字体颜色，默认白色
            titleTextColor = SDColorUtils.getColorByString(mNavigateToRequest.getTitlecolor());
        }
        if(titleTextColor == 0){
            if(SDColorUtils.isLightColor(bgColor)){
                // 默认白色类型-深色
                titleTextColor = UCSChatApplication.getContext().getResources().getColor(R.color.header_view_text_dark);
            } else {
                // 默认白色类型-浅色
                titleTextColor = UCSChatApplication.getContext().getResources().getColor(R.color.header_view_text_light);
            }
        }
        mHeaderView.setBackgroundColor(bgColor);
        mHeaderView.setHeaderTitleTextColor(titleTextColor);
    }

    /**
     * Picks matching back, close and menu drawables: light variants when lightColor is true, black
     * ones otherwise.
     */
    private void initHeaderViewShowBtnListIconByIsLight(boolean lightColor) {
        int iconBackRes = 0;
        int iconCloseRes = 0;
        int iconMenuRes = 0;
        if(!lightColor){
            iconBackRes = R.drawable.nav_back_black;
            iconCloseRes = R.drawable.icon_close_normal_black;
            iconMenuRes = R.mipmap.icon_webview_horizontal_more;
        } else {
            iconBackRes = R.drawable.nav_back_light;
            iconCloseRes = R.drawable.icon_close_normal_light;
            iconMenuRes = R.mipmap.icon_webview_horizontal_more_light;
        }
        mHeaderView.setHeaderLeft1Icon(iconBackRes);
        mHeaderView.setHeaderLeft2Icon(iconCloseRes);
        mHeaderView.setHeaderRight1Icon(iconMenuRes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initData() {
        // A request with a non-empty URL is loaded directly; otherwise mPresenter.load() is called
        // with no null check.
        if (!UCSTextUtils.isEmpty(mNavigateToRequest.getUrl())) {
            load(mNavigateToRequest);
        } else {
            mPresenter.load();
        }
    }

    /**
     * Missing arguments or a missing key both yield an empty request with null URL and title,
     * which sends initData to the presenter.
     */
    private void initFromParameter() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            mNavigateToRequest = getDefaultNavigateToRequest(null, null);
        } else {
            if (bundle.containsKey(START_BROWSER_REQUEST)) {
                String json = bundle.getString(START_BROWSER_REQUEST);
                mNavigateToRequest = new Gson().fromJson(json, NavigateToRequest.class);
            } else {
                mNavigateToRequest = getDefaultNavigateToRequest(null, null);
            }
        }
    }

    @Override
    public void initListener() {
        // 设置webview滑动监听
        initWebViewScrollChangeListener();
        // 头部按钮点击事件
        initHeaderViewOnItemClickListener();
        // webview下载监听器
        initWebViewDownloadListener();

    }

    /**
     * Back runs onBackPressed, which a custom left listener can take over; close skips page
     * history and closes at once.
     */
    private void initHeaderViewOnItemClickListener() {
        // 返回点击事件
        mHeaderView.setHeaderLeft1OnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment.this.onBackPressed();
            }
        });
        // 关闭按钮
        mHeaderView.setHeaderLeft2OnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment.this.closeBrowser();
            }
        });
    }

    /**
     * webview下载监听器
     */
    private void initWebViewDownloadListener() {
        // Web downloads are not handled in the page; each one starts DownloadFileActivity with a
        // guessed file name and a default path derived from the URL.
        mBridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileName = getDownloadFileName(url, contentDisposition, mimetype);
                String filePath = FileHelper.getDefaultFilePathByUrl(url, fileName);
                DownFileIntent downloadIntent = new DownFileIntent(filePath);
                downloadIntent.setFileURL(url);
                downloadIntent.setFileName(fileName);
                downloadIntent.setDownloadTransmit(true);
                DownloadFileActivity.startThisActivity(getContext(), downloadIntent);
            }
        });
    }

    /**
     * The guessed name is URL-decoded, so "report%20final.pdf" becomes "report final.pdf"
     * (URLDecoder also turns '+' into a space). A malformed escape such as "%zz" throws
     * IllegalArgumentException, and the undecoded name is kept.
     */
    private String getDownloadFileName(String url, String contentDisposition, String mimetype) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Only transparent mode needs scroll tracking. API 23 and later use the platform scroll
     * listener; older versions use the web view's own OnScrollChanged callback.
     */
    private void initWebViewScrollChangeListener() {
        if (mNavigateToRequest.getTransparent() == null){
            //不是沉浸式就不用设置滑动
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initWebViewScrollChangeListenerByM();
        } else {
           initWebViewScrollChangeListenerByL();
        }
    }

    private void initWebViewScrollChangeListenerByL() {
        mBridgeWebView.setOnScrollChanged(new BrowserBridgeWebView.OnScrollChanged() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 处理webview滑动头部顶部样式
                webViewScrollChangeHeaderView(scrollY);
            }
        });
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private void initWebViewScrollChangeListenerByM() {
        mBridgeWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 处理webview滑动头部顶部样式
                webViewScrollChangeHeaderView(scrollY);
            }
        });
    }

    /**
     * 处理webview滑动，头部样式
     * @param scrollY
     */
    private void webViewScrollChangeHeaderView(int scrollY) {
        // Alpha is scrollY divided by the title bar height, times 255, using float division. With
        // a 144 px title bar, scrollY 72 gives 127 (127.5 truncated); 144 or more gives 255; 5 px
        // gives 8, which is under the slop and becomes 0.
        alpha = (int) (scrollY / (float)((int) UCSChatApplication.getContext()
                .getResources().getDimension(R.dimen.activity_title_height)) * 255);
        if(alpha >= 255){
            // At full opacity the opaque style is re-applied on every scroll event in this range,
            // including the status bar flags; the page margin is not changed.
            alpha = 255;
            //不透明的头部
            initNormalHeaderViewStyle();
        }

        if(alpha <= mAlphaSlop)  {
            // Near the top the transparent style is re-applied; between the slop and 255 only the
            // background alpha changes.
            alpha = 0;
            //透明的头部
            initImmersionHeaderViewStyle();
        }

        // mutate() gives this header its own drawable state, so the alpha change does not spread
        // to other views that share the same background drawable.
        mHeaderView.getBackground().mutate().setAlpha(alpha);
    }

    public void showViewLeft2Text(){
        // The second left text only shows when the first left text is already shown.
        if(mHeaderView.isShowViewLeft1Text()) {
            mHeaderView.showViewLeft2Text(true);
        }
    }

    /**
     * 返回，返回上一个页面
     */
    @Override
    public void onBackPressed() {
        // A custom left listener replaces the whole back flow: it is triggered through
        // doOnClickLeft1, and page history is never used.
        if (isSetHeardLeftOnClickListener) {
            // 触发左标点击事件
            mHeaderView.doOnClickLeft1();

            // 判断是否本地文本返回类型
            if(mHeaderView.isShowViewLeft1Text()){
                mHeaderView.showViewLeft2Text(true);
            }

        } else {
            // 判断webview是否还能返回
            if (mBridgeWebView.canGoBack()) {
                // 判断url，直接相等，关闭webview
                if (mBridgeWebView.getUrl().equals(mNavigateToRequest.getUrl())) {
                    // 关闭WebView
                    closeBrowser();
                } else {
                    // 判断是否本地文本返回类型
                    if(mHeaderView.isShowViewLeft1Text()){
                        mHeaderView.showViewLeft2Text(true);
                    }
                    // 返回上一页
                    mBridgeWebView.goBack();
                }
            } else {
                // 关闭WebView
                closeBrowser();
            }
        }

    }

    /**
     * 关闭WebView
     */
    private void closeBrowser() {
        // 清除WebView缓存
        mBridgeWebView.clearCache(true);
        // 能退出的，通知关闭WebView
        if (mOnCloseBrowserListener != null) {
            mOnCloseBrowserListener.OnCloseBrowser();
        }
    }

    /**
     * Null backgrounds let the container show through behind the page; scrollbars are hidden in
     * both directions.
     */
    private void initWebView(){
        //DrawingCacheBackground
        mBridgeWebView.setDrawingCacheBackgroundColor(0);
        // 改写物理按键返回逻辑
        mBridgeWebView.setFocusableInTouchMode(true);
        mBridgeWebView.setFocusable(true);
        mBridgeWebView.setBackground(null);
        mBridgeWebView.getRootView().setBackground(null);
        // 设置不用缓存视图绘制
        mBridgeWebView.setWillNotCacheDrawing(false);
        mBridgeWebView.setSaveEnabled(true);
        mBridgeWebView.setHorizontalScrollBarEnabled(false);
        mBridgeWebView.setVerticalScrollBarEnabled(false);
    }



    /**
     * Settings are applied once, before any load. Cache mode depends on network availability at
     * that moment only: LOAD_DEFAULT when online and LOAD_NO_CACHE when offline.
     */
    private void initWebViewSetting() {

        // 设置WebSetting
        WebSettings setting = mBridgeWebView.getSettings();
        // 启用或禁用文件访问，默认值是启用。
        setting.setAllowFileAccess(true);
        // 设置WebView 使用内置缩放机制时所用的显示屏缩放按钮是否可见，默认值是true。
        // 使用内置缩放机制时同样适用。
        setting.setDisplayZoomControls(false);
        // 设置WebView 是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用，
        // 默认是false，不使用内置变焦机制。
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setLoadsImagesAutomatically(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setDomStorageEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setAppCachePath(mBridgeWebView.getContext().getCacheDir().toString());
        // File access is on, but file: pages may not read other file URLs or other origins.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        if(NetWorkUtils.isAvailable(mBridgeWebView.getContext())){
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        setting.setGeolocationDatabasePath(FileHelper.getCache().getPath());
        // 启用数据库存储 API
        setting.setDatabaseEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setGeolocationEnabled(true);
        // Resets the user agent to the SDK default for this context.
        setting.setUserAgentString(WebSettings.getDefaultUserAgent(mBridgeWebView.getContext()));
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setBlockNetworkImage(false);
        // 支持多视图  也就是支持在js中window.open()
        setting.setSupportMultipleWindows(false);
        // 图片自适应，超过的部分相切掉
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // 媒体播放需要用户手势触发
        setting.setMediaPlaybackRequiresUserGesture(true);
        // A fixed 100 percent text zoom keeps the system font size from scaling page text.
        setting.setTextZoom(100);
    }

    private void webViewLoadFinish() {
        // Called each time progress reaches 100, which can happen more than once for one page.
        showShareBtn();
    }

    private void showShareBtn() {
        // A null presenter leaves the button hidden, as initShareButton set it.
        if (mPresenter != null) {
            mHeaderView.hideShareButton(mPresenter.isHideShareBtn());
        }
    }

    /**
     * Protected so subclasses can supply their own client; the anonymous client reads and writes
     * this fragment's fields directly.
     */
    protected UCSWebChromeClient getDefaultWebChromeClient(){
        return new UCSWebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Each callback first checks isDestroy, because callbacks can arrive after the
                // fragment's views are gone.
                if(isDestroy()) {
                    return;
                }
                if (newProgress >= 100) {
                    mBridgeWebView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    webViewLoadFinish();
                } else {
                    // INVISIBLE, not GONE, keeps the web view laid out while the progress bar
                    // covers the load.
                    mBridgeWebView.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if(isDestroy()) {
                    return;
                }
                // Title priority: the request title, then the page title unless it is empty or
                // appears inside the URL, then the current URL. For example, a page titled
                // "a.html" at a URL containing "a.html" shows the URL.
                if(!UCSTextUtils.isEmpty(mNavigateToRequest.getTitle())){
                    title = mNavigateToRequest.getTitle();
                } else if (SDTextUtil.isEmpty(title) || webView.getUrl().contains(title)) {
                    title = "";
                }
                if (SDTextUtil.isEmpty(title)) {
                    title = mBridgeWebView.getUrl();
                }
                mNavigateToRequest.setLoadUrlTitle(title);
                mHeaderView.setHeaderTitleText(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // 判断页面是否被销毁
                if(isDestroy()){
                    return;
                }
                String msg = origin;
                // 来源过长时截断
                if (origin.length() > 50){
                    // Only the dialog message is shortened, to the first 50 characters plus "...";
                    // the callback still gets the full origin.
                    msg = origin.subSequence(0, 50) + "...";
                }

                final TextDialogBuilder builder = new TextDialogBuilder(mBridgeWebView.getContext());
                builder.withTitle(mBridgeWebView.getContext().getString(R.string.location)).
                        withMessageText(msg + mBridgeWebView.getContext().getString(R.string.message_location)).
                        withButton1Text(R.string.action_dont_allow).
                        withButton2Text(R.string.action_allow);
                builder.setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The second argument grants or denies, and true as the third asks for the
                        // decision to be retained. Dismissing the dialog without a button leaves
                        // the callback uninvoked.
                        callback.invoke(origin, false, true);
                        builder.dismiss();
                    }
                });
                builder.setButton2Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callback.invoke(origin, true, true);
                        builder.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Uses the platform play icon as the video poster shown before playback.
                return BitmapFactory.decodeResource(
						getResources(), android.R.drawable.ic_media_play);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserByOld(valueCallback);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // 先结束上一次未完成的选择
                if (mFilePathsCallback != null) {
                    mFilePathsCallback.onReceiveValue(null);
                    mFilePathsCallback = null;
                }
                mFilePathsCallback = filePathCallback;
                startFileChooserForResult(REQUEST_SELECT_FILE);
                return true;
            }
        };

    }

    private void openFileChooserByOld(ValueCallback<Uri> valueCallback){
        mFilePathCallback = valueCallback;
        startFileChooserForResult(REQUEST_SELECT_FILE_OLD);
    }

    /**
     * Opens a system chooser for any openable content. If starting it throws, both pending
     * callbacks are dropped without being answered.
     */
    private void startFileChooserForResult(int requestCode) {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i,
                    "File Browser"), requestCode);
        } catch (Exception e) {
            mFilePathCallback = null;
            mFilePathsCallback = null;
        }
    }

    private WebViewClient getWebViewClient(){
        // The bridge client sees every URL first, and a true result ends handling at once. URLs
        // that no branch below handles are passed to it a second time at the end.
        return new UCSBridgeWebViewClient(mBridgeWebView, this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = super.shouldOverrideUrlLoading(view, url);
                if(result){
                    return result;
                }
                if(isDestroy()) {
                    return false;
                }
                // Only a URL that starts with "mailto:" is a mail link. The page is reloaded after
                // the mail app is started.
                if (url.startsWith("mailto:")) {
                    MailTo mailTo = MailTo.parse(url);
                    // Builds an ACTION_SEND mail intent from the parsed mailto fields and starts
                    // it with no ActivityNotFoundException handling.
                    Intent emailIntent = newEmailIntent(mBridgeWebView.getContext(), mailTo.getTo(),mailTo.getSubject(),
					        mailTo.getBody(), mailTo.getCc());
                    mBridgeWebView.getContext().startActivity(emailIntent);
                    view.reload();
                    result = true;
                } else if (url.startsWith("ucapp:")
                        || url.startsWith("sohunews:")
                        || url.startsWith("simba:")) {
                    // These three schemes are swallowed: returning true stops the load, and
                    // nothing is launched.
                    result = true;
                } else if(url.startsWith("intent://")
                        || url.startsWith("weixin://")
                        || url.startsWith("wemeet://")) {
                    // Intent-style URLs go through getIntent. A parse failure, or no activity to
                    // handle the intent, gives false, and the URL then falls through to the bridge
                    // client.
                    Intent intent = getIntent(url);
                    if(intent != null){
                        try {
                            mBridgeWebView.getContext().startActivity(intent);
                            result = true;
                        } catch (ActivityNotFoundException e) {
                            result = false;
                            e.printStackTrace();
                        }
                    }else {
                        result = false;
                    }
                } else if(url.startsWith("tel:")) {
                    // 打开拨号界面 调用系统的拨号服务实现电话拨打功能
                    startActivity(getUrlIntent(url));
                    result = true;
                }else{
                    result = false;
                }
                if(!result){
                    // Unhandled URLs get a second chance with the bridge client's default
                    // handling.
                    result = super.shouldOverrideUrlLoading(view,
							url);// 调用父方法
                }
                return result;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if(sslErrorHandler != null) {
                    // Any certificate error cancels the load; no error page is shown from here.
                    sslErrorHandler.cancel();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if(isDestroy()) {
                    return;
                }
                // Any reported load error shows the error overlay, which stays until a tap retries
                // with the network available.
                showErrorPage();
            }
        };
    }

    private Intent getUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
    }

    private void showErrorPage() {
        mLLWebError.setVisibility(View.VISIBLE);
    }

    private void hideErrorPage() {
        mLLWebError.setVisibility(View.GONE);
    }


    @OnClick(R.id.mLLWebError)
    void onClickLLWebError() {
        // Without a connection the tap does nothing and the overlay stays.
        if (NetWorkUtils.isAvailable(mBridgeWebView.getContext())) {
            hideErrorPage();
            reload();
        }
    }

    /**
     * 改变状态栏字体图标颜色（需要有沉浸式）
     * @param uiVisibility 系统UI可见性标志
     */
    protected void setStatusBarColor(int uiVisibility) {
        // With no activity attached there is no window to change.
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on: clears translucency, sets the flags built by getVisibility, lets the
            // window draw the bar background, and makes the status bar color 0 (fully transparent)
            // so the header shows behind it.
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(uiVisibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    public void reload() {
        // Reloads only when a URL is already loaded. The title is reset to the request title or ""
        // right away, and onReceivedTitle replaces it when the page reports one.
        if(mBridgeWebView != null && !SDTextUtil.isEmpty(mBridgeWebView.getUrl())) {
            mBridgeWebView.reload();
        }
        if(mHeaderView != null) {
            mHeaderView.setHeaderTitleText(getDefaultTitle());
        }
    }

    private String getDefaultTitle(){
        String title = mNavigateToRequest.getTitle();
        if(SDTextUtil.isEmpty(title)){
            title = "";
        }
        return title;
    }

    protected void load(NavigateToRequest navigateToRequest) {
        // 网络连通时清除缓存
        if(SDNetworkUtils.isConnected()){
            mBridgeWebView.clearCache(true);
        }
        String url = navigateToRequest.getUrl();
        mBridgeWebView.loadUrl(url);
    }

    private Intent getIntent(String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME parsing reads the intent fields encoded in the URL. BROWSABLE is
            // added, and the component and selector are cleared so the intent resolves only by its
            // action, data and categories.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            intent = null;
            e.printStackTrace();
        }
        return intent;
    }

    private Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The recipient is wrapped in a one-element array; the message/rfc822 type limits the
        // choice to apps that handle mail.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_CC, cc);
        intent.setType("message/rfc822");
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the two chooser request codes are handled; any other result is left to the base
        // class.
        switch (requestCode) {
            case REQUEST_SELECT_FILE_OLD:
                openFileChooseBackResultByOld(resultCode, intent);
                break;
            case REQUEST_SELECT_FILE:
                openFileChooseBackResult(resultCode, intent);
                break;
        }

    }

    private void openFileChooseBackResultByOld(int resultCode, Intent data) {
        if (mFilePathCallback == null) {
            return;
        }
        // A cancelled pick or a missing intent delivers null; the callback is then cleared so the
        // next chooser starts fresh.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        mFilePathCallback.onReceiveValue(result);
        mFilePathCallback = null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooseBackResult(int resultCode, Intent data) {
        if (mFilePathsCallback == null) {
            return;
        }
        // parseResult turns the result code and intent into a Uri array, or null when cancelled.
        mFilePathsCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        mFilePathsCallback = null;
    }

    @Override
    public void loadUrlByWebView(String url, String title) {
        // Empty URLs are ignored. A blank title keeps the previous title, and the show title is
        // never changed here.
        if (SDTextUtil.isEmpty(url)) {
            return;
        }
        if(mNavigateToRequest == null) {
            mNavigateToRequest = getDefaultNavigateToRequest(url, title);
        } else {
            mNavigateToRequest.setUrl(url);
            if(!UCSTextUtils.isEmpty(title)){
                mNavigateToRequest.setTitle(title);
            }
        }
        load(mNavigateToRequest);
    }

    /**
     * 获取WebView
     *
     * @return BridgeWebView
     */
    public BrowserBridgeWebView getBridgeWebView(){
        return mBridgeWebView;
    }

    /**
     * 设置关闭WebView的监听
     * @param listener 当点击关闭按钮，或者点击返回键返回到第一页时触发
     */
    public void setOnCloseBrowserListener(OnCloseBrowserListener listener) {
        this.mOnCloseBrowserListener = listener;
    }

    /**
     * 隐藏或显示HeaderTitleRight
     * @param isShow
     */
    public void showHeaderTitleRight(boolean isShow) {
        // The header setters check mHeaderView for null because they may be called before the view
        // is bound.
        if(mHeaderView != null) {
            mHeaderView.showViewRight1Text(isShow);
        }
    }

    /**
     * 设置左边标题按钮事件，当点击时，交由用户处理
     * @param onClickListener  替换左边标题按钮事件
     */
    public void setHeaderTitleLeftOnClickListener(View.OnClickListener onClickListener) {
        if(mHeaderView != null) {
            mHeaderView.setHeaderLeft1OnClickListener(onClickListener);
        }
        // The flag is only ever set to true, so passing null later leaves onBackPressed calling
        // doOnClickLeft1.
        if(onClickListener != null) {
            isSetHeardLeftOnClickListener = true;
        }
    }

    /**
     * 显示隐藏左标内容（左标icon本地图片）
     * @param isShow true - 显示
     */
    public void showHeaderTitleLeft(boolean isShow){
        if(mHeaderView != null){
            mHeaderView.showViewLeft1Text(isShow);
        }
    }

    /**
     * 设置右边标题按钮事件，当点击时，交由用户处理
     * @param onClickListener  替换右边标题按钮事件
     */
    public void setHeaderTitleRight1OnClickListener(View.OnClickListener onClickListener) {
        // Stored even when the header is not bound yet, so initShareButton can apply it later.
        mHeaderTitleRight1OnClickListener = onClickListener;
        if(mHeaderView != null) {
            mHeaderView.setHeaderRight1OnClickListener(onClickListener);
        }
    }

    /**
     * 设置右标右边按钮值
     * @param textValue
     */
    public void setHeaderTitleRight1TextValue(String textValue) {
        if(mHeaderView != null) {
            mHeaderView.setHeaderRight1Text(textValue);
        }
    }

    /**
     * 设置顶部右边的按钮图片,可以通过此方法设置顶部自定义按钮图片，通过mipmap设置
     *
     * @param iconName 图片名称，不含后缀
     */
    public void setHeaderTitleRight1IconByIcoName(String iconName){
        // The icon name is adjusted to the current header background, then resolved as a mipmap
        // resource id.
        iconName = getHeaderTitleRightIconNameByBackgroundColor(iconName);
        int id = SDResourcesUtil.getMipmapResIdByName(getContext(), iconName);
        mHeaderView.setHeaderRight1Icon(id);
    }

    /**
     * 设置右标第二个按钮事件
     * @param onClickListener   右标第二个按钮事件
     */
    public void setHeaderTitleRight2OnClickListener(View.OnClickListener onClickListener) {
        if(mHeaderView != null) {
            mHeaderView.setHeaderRight2OnClickListener(onClickListener);
        }
    }

    /**
     * 设置顶部右边的按钮图片,可以通过此方法设置顶部自定义按钮图片，通过mipmap设置
     *
     * @param iconName 图片名称，不含后缀
     */
    public void setHeaderTitleRight2IconByIcoName(String iconName){
        iconName = getHeaderTitleRightIconNameByBackgroundColor(iconName);
        int id = SDResourcesUtil.getMipmapResIdByName(getContext(), iconName);
        mHeaderView.setHeaderRight2Icon(id);
    }

    /**
     * 设置右标右边按钮值
     * @param textValue
     */
    public void setHeaderTitleRight2TextValue(String textValue) {
        if(mHeaderView != null) {
            mHeaderView.setHeaderRight2Text(textValue);
        }
    }

    /**
     * 获取头部
     * @return 头部view对象
     */
    public View getBrowserHeaderTitleView() {
        return mHeaderView;
    }


    private String getHeaderTitleRightIconNameByBackgroundColor(String iconName){
        // For example "icon_more" on a dark background becomes "icon_more_light"; on a light
        // background the name is unchanged.
        if(!SDColorUtils.isLightColor(mHeaderView.getBackgroundColor())){
            iconName = iconName + BrowserFragment.HEADER_TITLE_RIGHT_ICON_AND_MENU_ICON_LIGHT_SUFFIX;
        }
        return iconName;
    }

    public static Bundle getStartBrowserBundle(NavigateToRequest navigateToRequest){
        Bundle bundle = new Bundle();
        // Counterpart of initFromParameter: the whole request is serialized with Gson under
        // START_BROWSER_REQUEST.
        bundle.putString(START_BROWSER_REQUEST, new Gson().toJson(navigateToRequest));
        return bundle;
    }

    public static Bundle getDefaultStartBrowserBundle(String url, String showTitle){
        NavigateToRequest navigateToRequest = getDefaultNavigateToRequest(url, showTitle);
        return getStartBrowserBundle(navigateToRequest);
    }


    public static NavigateToRequest getDefaultNavigateToRequest(String url, String showTitle){
        NavigateToRequest navigateToRequest = new NavigateToRequest();
        // The showTitle argument is stored as the request's title, which onReceivedTitle prefers
        // over the page title; the request's own show title stays unset.
        navigateToRequest.setTitle(showTitle);
        navigateToRequest.setUrl(url);
        return navigateToRequest;
    }

    /**
     * 设置显示进度条
     *
     */
    public void showLoadingView(String message, boolean cancelable, boolean outsideCancel) {
        // The new dialog replaces any earlier reference held in mDialog.
        mDialog = ProgressDialogBuilder.show(getActivity(), message, cancelable, outsideCancel);
        mDialog.show();
    }

    public void setHeaderTitleText(String title) {
        if (SDTextUtil.isEmpty(title)) {
            return;
        }
        // Stored as the request title, so later onReceivedTitle calls keep showing this text
        // instead of the page's title.
        mNavigateToRequest.setTitle(title);
        mHeaderView.setHeaderTitleText(title);
    }

    public void setHeaderTitleIcon(int res) {
        mHeaderView.setHeaderTitleIcon(res);
    }

    /**
     * @Description 设置标题中间点击事件监听器
     * @param onClickListener
     */
    public void setHeaderTitleOnClickListener(View.OnClickListener onClickListener){
        mHeaderView.setHeaderTitleOnClickListener(onClickListener);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingView(){
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * 右边文字按钮是否设置监听器
     * @return true - 是
     */
    public boolean isSetShareButtonOnClickListener() {
        return isSetShareButtonOnClickListener;
    }

    /**
     * 是否设置头部右边按钮事件，当点击时，交由用户处理（调用JavaScript API 控制好分享按钮）
     * @param  isSetShareButtonOnClickListener  是否设置右边按钮事件，当点击时，交由用户处理（调用JavaScript API 控制好分享按钮）
     */
    public void setSetShareButtonOnClickListener(boolean isSetShareButtonOnClickListener) {
        this.isSetShareButtonOnClickListener = isSetShareButtonOnClickListener;
        // Besides recording the flag, this always hides the header's text drawable, whatever value
        // is passed.
        mHeaderView.hideTextDrawable();
    }

    /**
     * JavaScript API 控制好分享按钮隐藏和显示
     * @param isHideShare true-隐藏
     */
    public void hideShareBtnByJS(boolean isHideShare){
        mHeaderView.hideShareButton(isHideShare);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the web view resumes and pauses together with the fragment.
        mBridgeWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBridgeWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleanup order: the chrome client first, then the web view is detached from its container
        // before destroy, then the base class.
        if(mUCSWebChromeClient != null) {
            mUCSWebChromeClient.onDestroy();
        }
        mRLWebView.removeView(mBridgeWebView);
        mBridgeWebView.destroy();
        super.onDestroy();
    }

    public interface OnCloseBrowserListener {
        void OnCloseBrowser();
    }

    /**
     * 设置头部右边图片
     * @param resId
     */
    public void setTvDirectionImg(int resId) {
        mHeaderView.setTvDirectionImg(resId);
    }

    /**
     * 重定向webview
     * @param url
     * @param title
     */
    public void redirectTo(String url, String title) {
        // Unlike loadUrlByWebView, the URL and title are set as given, even when null or empty.
        mNavigateToRequest.setUrl(url);
        mNavigateToRequest.setTitle(title);
        load(mNavigateToRequest);
    }

    /**
     * webview 默认获去网页html
     */
    public void getWebContent() {
        // Passes the inner HTML of the page's html element to the bridge; the result arrives later
        // in showSource, on the bridge thread rather than the UI thread.
        mBridgeWebView.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
    }

    private class InJavaScriptLocalObj {

        @SuppressWarnings("unused")
		@JavascriptInterface
        public void showSource(String html) {
            // 待抓取的html
            String htmlStr = html;
            // 构造Document对象
            Document doc = Jsoup.parse("<!DOCTYPE html><html>" + htmlStr + "</html>");
            anliysisDoc(doc);
        }

        @SuppressWarnings("unused")
		@JavascriptInterface
        public void showDescription(String str) {
        }
    }

    /**
     * Takes the first title element's text, the absolute src of the first img, and the meta
     * description content, falling back to PatternArticle's result when there is no meta
     * description. Missing parts stay "".
     */
    private void anliysisDoc(Document doc) {
        // 提取标题、首图和描述
        String title = "";
        String imgStr = "";
        String description = "";
        if(doc != null){
            Elements titleEle = doc.getElementsByTag("title");
            if(titleEle != null && titleEle.size() > 0) {
                title = titleEle.get(0).text();
            }
            Elements imgEle = doc.getElementsByTag("img");
            if(imgEle != null && imgEle.size() > 0) {
                imgStr = imgEle.get(0).attr("abs:src");
            }
            Elements descriptionEle = doc.select("meta[name=description]");
            if(descriptionEle != null && descriptionEle.size() > 0) {
                description = descriptionEle.get(0).attr("content");
            } else {
                // 解析信息
                PatternArticle patternArticle = new PatternArticle(doc);
				description = patternArticle.getResult();
            }
            // The listener is called on the UI thread with the web view's current URL; with no
            // listener or no activity the results are dropped.
            if (mAnalysePageListener != null && getActivity() != null) {
                final String pageTitle = title;
                final String pageDescription = description;
                final String pageImgStr = imgStr;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            mAnalysePageListener.onAnalyseSuccess(mBridgeWebView.getUrl(), pageTitle, pageDescription,pageImgStr);
                    }
                });
            }
        } else {
            // A null document still reports the URL, with empty title, description and image.
            if (mAnalysePageListener != null && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            mAnalysePageListener.onAnalyseSuccess(mBridgeWebView.getUrl(), "", "","");
                    }
                });
            }
        }
    }

    public interface AnalysePageListener {
        void onAnalyseSuccess(String url, String title, String description, String imgStr);
    }

    public void setAnalysePageListener(AnalysePageListener listener) {
        mAnalysePageListener = listener;
    }

    /**
     * 返回明确的本次浏览记录标记，用来记录本地浏览记录
     * @return
     */
    public String getPageRecordTag(){
        // For example, show title "News" and URL u give "News(u)"; a null show title prints as
        // "null".
        return mNavigateToRequest.getShowTitle() + "(" + mNavigateToRequest.getUrl() +")";
    }

    /**
     * True gives VISIBLE, LAYOUT_FULLSCREEN and LAYOUT_STABLE, so the status bar keeps light
     * icons. False gives LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN without LAYOUT_STABLE, and the
     * light-status-bar flag takes effect from API 23 on.
     */
    private int getVisibility(boolean isDefaultStyle) {
        if(isDefaultStyle){
            return View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every view id bound by the @BindView fields above.
        return R.layout.view_browser;
    }

}
