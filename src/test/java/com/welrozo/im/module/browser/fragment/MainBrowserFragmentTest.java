/*
 * Runs MainBrowserFragment in a BrowserTestHost against a local PageServer serving one titled
 * page. setUp logs in, configures webTabUrl as that page with #TOKEN, #UID and #LANG placeholders,
 * and shows the fragment under that key. It keeps the first URL the web view loaded. Tests then
 * act through the shadowed WebView, its client and the fragment's listeners. They assert on the
 * loaded URL, header views, started activities and listener arguments. The server is opened for
 * each test and closed in tearDown.
 */
package com.welrozo.im.module.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.BrowserTestHost;
import com.welrozo.im.module.browser.PageServer;
import com.welrozo.im.module.browser.widget.BrowserHeaderView;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.module.file.download.DownloadFileActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainBrowserFragmentTest {

    private PageServer server;
    private BrowserTestHost host;
    private String startUrl;

    @Before
    public void setUp() throws Exception {
        server = new PageServer().page("/page", "<html><head><title>首页</title></head><body>hi</body></html>");
        host = new BrowserTestHost().login();
        // The placeholders sit only in the query, so the part before '?' stays comparable with
        // server.url("/page").
        host.config("webTabUrl", server.url("/page") + "?token=#TOKEN&uid=#UID&lang=#LANG");
        host.show(MainBrowserFragment.newInstance(MainBrowserFragment.getDefaultNavigateToRequest(null, "网页"), "webTabUrl", false, false));
        // Captured before any test acts, this is the URL as loaded after placeholder filling.
        startUrl = host.shadow().getLastLoadedUrl();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void urlPlaceholdersAreFilledFromTheLoggedInUser() {
        Uri url = Uri.parse(startUrl);
        // Everything before '?' must be the configured page, unchanged.
        assertEquals(server.url("/page"), startUrl.substring(0, startUrl.indexOf('?')));
        assertEquals(UCSChat.getUcsLoginInfoEntity().getToken(), url.getQueryParameter("token"));
        assertEquals("10001", url.getQueryParameter("uid"));
        // sid and enterId are not in the configured template, so the fragment must add them
        // itself.
        assertEquals(host.app.getString(R.string.custom_client_sid), url.getQueryParameter("sid"));
        assertTrue(url.getQueryParameterNames().contains("enterId"));
        // The language value is not fixed here; the check is only that #LANG was replaced.
        assertTrue(!url.getQueryParameter("lang").startsWith("#"));
    }

    @Test
    public void headerWithNoColourGivenUsesTheDefaultColours() {
        BrowserHeaderView header = host.activity.findViewById(R.id.mHeaderView);
        TextView title = host.activity.findViewById(R.id.header_title);
        assertEquals(host.app.getColor(R.color.header_view_bg), header.getBackgroundColor());
        assertEquals(host.app.getColor(R.color.header_view_text), title.getCurrentTextColor());
    }

    @Test
    public void backWalksHistoryThenCloses() {
        // A one-element array lets the lambda record the close.
        boolean[] closed = {false};
        host.fragment.setOnCloseBrowserListener(() -> closed[0] = true);
        // With two entries in history, the first back click returns to startUrl and the second
        // finds nothing left and closes the browser.
        host.shadow().pushEntryToHistory(startUrl);
        host.shadow().pushEntryToHistory(server.url("/second"));
        View back = host.activity.findViewById(R.id.header_left1);
        back.performClick();
        assertEquals(startUrl, host.webView().getUrl());
        back.performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void telLinkOpensTheDialer() {
        // Returning true means the WebView does not load tel: itself; the dialer intent is started
        // instead.
        assertTrue(host.client().shouldOverrideUrlLoading(host.webView(), "tel:10086"));
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void loadErrorShowsRetryWhichReloads() {
        host.client().onReceivedError(host.webView(), -2, "net::ERR", startUrl);
        View error = host.activity.findViewById(R.id.mLLWebError);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Clicking the error view hides it and reloads exactly once.
        assertEquals(1, host.shadow().getReloadInvocations());
    }

    @Test
    public void linkWithMailtoInItsQueryLoadsAsAPage() {
        // mailto appears only inside the query, so the http URL is loaded normally and no activity
        // is started.
        assertFalse(host.client().shouldOverrideUrlLoading(host.webView(), server.url("/page") + "?next=mailto:a@example.com"));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void downloadNameWithAPercentSignIsKept() {
        // The file name comes from the Content-Disposition argument; the % in it must survive
        // rather than be read as an escape.
        host.shadow().getDownloadListener().onDownloadStart(server.url("/files/r.txt"), "ua", "attachment; filename=100%.txt", "text/plain", 5);
        DownFileIntent file = (DownFileIntent) shadowOf(host.activity).getNextStartedActivity().getSerializableExtra("down_file_intent");
        assertEquals("100%.txt", file.getFileName());
    }

    @Test
    public void downloadIsHandedToDownloadFileActivity() throws Exception {
        // Registered here because only this test downloads real content from the server.
        server.page("/files/a.txt", "hello");
        host.shadow().getDownloadListener().onDownloadStart(server.url("/files/a.txt"), "ua", "attachment; filename=a.txt", "text/plain", 5);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(DownloadFileActivity.class.getName(), started.getComponent().getClassName());
        DownFileIntent file = (DownFileIntent) started.getSerializableExtra("down_file_intent");
        assertEquals("a.txt", file.getFileName());

        // Running the real DownloadFileActivity fetches the file; Wait.until polls because the
        // download finishes off the test thread.
        Robolectric.buildActivity(DownloadFileActivity.class, started).setup();
        File saved = new File(file.getFilePath());
        Wait.until(saved::exists);
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pageAnalysisGivesTitleImageAndDescription() throws Exception {
        String[] result = new String[3];
        host.fragment.setAnalysePageListener((url, title, description, img) -> {
            result[0] = title;
            result[1] = description;
            result[2] = img;
        });
        // Simulates the page finishing, which makes the fragment load a script calling
        // java_obj.showSource.
        host.pageLoaded();
        assertTrue(host.shadow().getLastLoadedUrl().startsWith("javascript:window.java_obj.showSource("));
        Object page = host.shadow().getJavascriptInterface("java_obj");
        // Reflection with setAccessible reaches showSource whatever the visibility of the
        // interface object's class.
        Method showSource = page.getClass().getMethod("showSource", String.class);
        showSource.setAccessible(true);
        showSource.invoke(page, "<head><title>新闻</title><meta name=\"description\" content=\"摘要\"></head>"
                + "<body><img src=\"" + server.url("/a.png") + "\"></body>");
        // The listener fires asynchronously, so the test waits until a title arrives.
        Wait.until(() -> result[0] != null);
        assertEquals("新闻", result[0]);
        assertEquals("摘要", result[1]);
        // The image src is reported as the absolute URL given in the markup.
        assertEquals(server.url("/a.png"), result[2]);
    }
}
