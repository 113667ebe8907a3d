/*
 * Exercises UCSChat and UCSChatService against the local IM server, after logging in as 10001
 * before each test. It covers the selected enterprise surviving list updates and user switches, JS
 * API grants from the server and from the local table, and a TCP reachability probe. It also
 * covers share and capture events, logout from the settings screen, old-log cleanup with zipping,
 * and the chat watermark text. Server state is reached through Runtime.client().getServer(),
 * mostly its open platform, whose grants and recorded events the tests set and read.
 */
package com.welrozo.im;

import android.content.Context;

import com.google.gson.Gson;
import com.simba.base.BaseApplication;
import com.simba.base.utils.UCSLogUtils;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.bean.UCSGetChatDefaultBackgroundWaterMarkTextResult;
import com.welrozo.im.bean.UCSIsUsableJsResult;
import com.welrozo.im.module.settings.SettingsActivity;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;
import com.welrozo.im.storage.db.bean.OpenJssdkTable;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.OpenPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UCSChatTest {

    private Context context;
    private UCSChatService service;

    @Before
    public void setUp() {
        IMTestSupport.connect();
        context = UCSClient.getInstance().getApplication();
        service = UCSClient.getInstance().getService(UCSChatService.class);
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
    }

    private OpenPlatform platform() {
        return Runtime.client().getServer().openPlatform;
    }

    /**
     * Returns the numeric result the platform gives for using api under signature.
     */
    private long usable(String api, String signature) {
        UCSIsUsableJsResult result = Receive.await(r -> UCSChat.isUsableJS(null, api, signature, r));
        return result.getResult();
    }

    /**
     * Writes a grant straight into the local table. The row holds the signature, a JSON list
     * allowing only ucs_getUserInfo, the value 30, and a creation time in milliseconds.
     */
    private void saveGrant(String signature, long createTime) {
        service.getModule().getUCSChatDaoManager().getDaoSession().getOpenJssdkDao()
                .saveOpenJssdkTable(new OpenJssdkTable(signature, "[\"ucs_getUserInfo\"]", 30, createTime));
    }

    @Test
    public void enterSelectionIsKeptWhileListedAndPerUser() {
        // Enterprise 5 is chosen before the list arrives. Since 5 is in the saved list, the choice
        // stands and its name is filled in.
        UCSChat.getUCSChatSharePrefManager().setCurrentUserSelectEnterId(context, 5);
        service.saveEnterList(new Gson().fromJson("{\"code\":200,\"result\":[{\"enterId\":1,\"enterName\":\"一\"},{\"enterId\":5,\"enterName\":\"五\"}]}", UCSUserEntersResult.class));
        assertEquals(Arrays.asList(1, 5), UCSChat.getCurrentUserEnterListCache().getUserEnterIdList());
        assertEquals(5, UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getEnterId());
        assertEquals("五", UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterName(context));
        // A new list without 5 drops that choice and falls back to the first entry, 1.
        service.saveEnterList(new Gson().fromJson("{\"code\":200,\"result\":[{\"enterId\":1,\"enterName\":\"一\"}]}", UCSUserEntersResult.class));
        assertEquals(1, UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getEnterId());
        assertEquals("一", UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterName(context));
        Receive.await(r -> UCSAccount.login(null, "lisi", "123456", r));
        // Logging in as lisi resets the choice to that user's enterprise, 30001, so the selection
        // does not carry across users.
        Wait.until(() -> UCSChat.getUCSChatSharePrefManager().getCurrentUserSelectEnterId(context) == 30001);
    }

    @Test
    public void jsApiGrantFromServerIsCheckedAndKept() {
        platform().addJsGrant("sig-a", 30, "ucs_getUserInfo");
        // A known signature gives -1000 for an API it allows and -1002 for one it does not. An
        // unknown signature gives the server's 30400.
        assertEquals(-1000L, usable("ucs_getUserInfo", "sig-a"));
        assertEquals(-1002L, usable("ucs_chooseImage", "sig-a"));
        assertEquals(30400L, usable("ucs_getUserInfo", "sig-unknown"));
        // The server's grant is then kept in the local table under its signature.
        assertTrue(service.getModule().getUCSChatDaoManager().getDaoSession().getOpenJssdkDao().getOpenJssdkTableByToken("sig-a") != null);
    }

    @Test
    public void localGrantIsUsedUntilItExpires() {
        saveGrant("sig-local", System.currentTimeMillis());
        // The server does not know sig-local, so the -1000 here can only come from the fresh local
        // row.
        assertEquals(-1000L, usable("ucs_getUserInfo", "sig-local"));
        // A row created 31 minutes ago is no longer used. The check falls through to the server,
        // which answers 30400.
        saveGrant("sig-local", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertEquals(30400L, usable("ucs_getUserInfo", "sig-local"));
    }

    @Test
    public void connectServiceProbesTcpPort() throws Exception {
        int closed;
        // The port is reachable while this socket is open. After the try closes the socket, the
        // same port refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = socket.getLocalPort();
            UCSResultBean<Boolean> open = Receive.await(r -> UCSChat.isConnectService(null, "127.0.0.1", socket.getLocalPort(), r));
            assertTrue(open.getResult());
            assertEquals(200, open.getCode());
        }
        UCSResultBean<Boolean> refused = Receive.await(r -> UCSChat.isConnectService(null, "127.0.0.1", closed, r));
        assertFalse(refused.getResult());
        // A refused connection gives false with a non-success code rather than an exception.
        assertFalse(refused.isSuccess());
    }

    @Test
    public void shareAndCaptureEventsReachTheServer() {
        // The server has recorded the share event by the time the reply arrives, so it is asserted
        // directly below.
        UCSVoidResultBean share = Receive.await(r -> UCSChat.gatherShareEvent(null, "sid1", "http://a/b", 3, 1, 10001, r));
        assertEquals(200, share.getCode());
        UCSChat.appearCaptureEvent(1, "shot");
        String sid = context.getString(R.string.custom_client_sid);
        // The capture call takes no receiver, so the test waits until the platform records the
        // event with the client sid from resources.
        Wait.until(() -> platform().getEvents().contains("capture " + sid + " 1 shot"));
        assertTrue(platform().getEvents().contains("share sid1 http://a/b 3 1 10001"));
    }

    @Test
    public void logoutInSettingsLogsTheImClientOut() {
        // Tapping the settings logout button must also log the IM client out, which shows as uid
        // 0.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btn_logout).performClick();
        Wait.until(() -> Runtime.client().getUid() == 0);
        platform().addJsGrant("sig-out", 30, "ucs_getUserInfo");
        // Even a grant created after logout is refused with CODE_NOT_LOGIN. A share is rejected
        // the same way and is never recorded.
        assertEquals(OpenPlatform.CODE_NOT_LOGIN, usable("ucs_getUserInfo", "sig-out"));
        UCSVoidResultBean share = Receive.await(r -> UCSChat.gatherShareEvent(null, "sid1", "http://a/out", 3, 1, 10001, r));
        assertEquals(OpenPlatform.CODE_NOT_LOGIN, share.getCode());
        assertFalse(platform().getEvents().contains("share sid1 http://a/out 3 1 10001"));
    }

    @Test
    public void delOldLogDeletesOldFilesAndZips() throws Exception {
        File dir = new File(UCSLogUtils.getLogFilePath(BaseApplication.mContext, "log"));
        File old = new File(dir, "old.log");
        File recent = new File(dir, "recent.log");
        // createNewFile returns false if a file is left over from an earlier run, which fails the
        // test.
        assertTrue(old.createNewFile() && recent.createNewFile());
        // Ten days is 864,000,000 ms, well inside int range, so the L only makes the arithmetic
        // long.
        old.setLastModified(System.currentTimeMillis() - 10 * 24 * 3600 * 1000L);
        UCSChat.delOldLog();
        // Cleanup runs in the background. The old file must be gone, and the remaining recent.log
        // must appear in the zip.
        Wait.until(() -> !old.exists() && zipHas("recent.log"));
    }

    private static boolean zipHas(String name) {
        // Any error opening or reading the zip, for instance while it is still being written,
        // counts as not found, so the wait keeps polling.
        try (ZipFile zip = new ZipFile(UCSLogUtils.getZipLogPath())) {
            return zip.getEntry(name) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void watermarkShowsLoginTimeAndShortEnterpriseName() {
        // the enterprise list loaded at login selects the user's enterprise, whose card gives the name
        Wait.until(() -> UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() != null
                && UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getEnterId() != 0);
        // A five-character name comes out shortened in the watermark, as the second assert shows.
        Runtime.client().getServer().setNickName(10001, "欧阳娜娜娜");
        try {
            // the server's user-change push makes the app fetch the user info again
            Wait.until(() -> UCSChat.getUserInfoEntity() != null && "欧阳娜娜娜".equals(UCSChat.getUserInfoEntity().getNickName()));
            UCSGetChatDefaultBackgroundWaterMarkTextResult result = Receive.await(r -> service.getChatDefaultBackgroundWaterMarkText(r));
            List<String> lines = result.getResult();
            // The first line is the app name followed by the login time, whose year begins with
            // 20.
            assertTrue(lines.get(0).startsWith(context.getString(io.dcloud.R.string.app_name) + " 20"));
            // The name is cut to its first three characters plus "...", followed by a space and
            // the uid.
            assertEquals("欧阳娜... 10001", lines.get(1));
        } finally {
            // Restored in finally, so later tests see the original name even when an assertion
            // fails.
            Runtime.client().getServer().setNickName(10001, "张三");
        }
    }
}
