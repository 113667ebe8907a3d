/*
 * Tests the shared-file API against a local ShareFileServer. It lists one group's files, counts
 * pages, searches all files, and checks that an empty token is refused with 401 and an unreachable
 * server gives -1. Each test logs in, starts the server on a free port with two files, and points
 * the app's shared-file URL setting at it. tearDown stops the server.
 */
package com.welrozo.im;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.bean.ShareFileBean;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.module.account.entity.LoginInfoEntity;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.sharefile.server.ShareFileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShareFileTest {

    private ShareFileServer server;

    /**
     * Stores the base URL in the SDK's config preferences under the shared-file key. The service
     * reads its address from there, as the unreachable-server test shows.
     */
    private void useShareFileUrl(String url) {
        UCSConfig.getConfigSharedPreferencesManager().saveConfigs(UCSClient.getInstance().getApplication(),
                Collections.singletonMap(ConfigSharedPreferencesManager.KEY_SHARE_FILE_URL, url));
    }

    @Before
    public void setUp() throws Exception {
        IMTestSupport.connect();
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        // Port 0 lets the system pick a free port, and getPort then gives the one actually bound.
        server = new ShareFileServer(0);
        // The content "plan" is four UTF-8 bytes, which is the file size asserted later.
        server.addFile(20001, 30001, 10002, "李四", "plan.doc", "plan".getBytes(StandardCharsets.UTF_8), 1546300800000L);
        server.addFile(20002, 30001, 10003, "王五", "photo.png", new byte[10], 1546300800000L);
        // Set only after the server exists, since the URL needs its real port.
        useShareFileUrl("http://127.0.0.1:" + server.getPort() + "/");
    }

    private static UCSChatService service() {
        return UCSClient.getInstance().getService(UCSChatService.class);
    }

    private static String token() {
        return UCSChat.getUcsLoginInfoEntity().getToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupFilesPagesAndAllFiles() {
        ShareFileListResultBean group = Receive.await(r -> service().getShareFileList(token(), 20001, 20, 1, r));
        assertEquals(200, group.getCode());
        // Group 20001 holds only plan.doc, so its list has one entry.
        ShareFileBean file = group.getResult().get(0);
        assertEquals("plan.doc", file.getShowFileName());
        assertEquals(4, file.getFileSize());
        assertEquals(1, group.getResult().size());

        UCSResultBean<AllShareFilePageBean> pages = Receive.await(r -> service().getAllShareFilePage(token(), r));
        // Both files fit on one page.
        assertEquals(1, pages.getResult().getPageCount());

        // The "photo" search matches only photo.png.
        ShareFileListResultBean all = Receive.await(r -> service().getAllShareFileList(token(), "photo", 1, r));
        assertEquals(1, all.getResult().size());
        // the group's name replaces the author; group 20002 is unknown to the IM server
        assertEquals("王五", all.getResult().get(0).getAuthorName());
        ShareFileListResultBean planned = Receive.await(r -> service().getAllShareFileList(token(), "plan", 1, r));
        assertEquals("项目组", planned.getResult().get(0).getAuthorName());
    }

    @Test
    public void refusedTokenGivesServerCode() {
        LoginInfoEntity noToken = new LoginInfoEntity();
        noToken.setUid(10001);
        // An empty token replaces the logged-in one, and token() reads it back, so the request
        // carries an empty token.
        noToken.setToken("");
        UCSClient.getInstance().getService(UCSChatService.class).setLoginEntity(noToken);
        ShareFileListResultBean group = Receive.await(r -> service().getShareFileList(token(), 20001, 20, 1, r));
        // The server's 401 is passed through, and no list is produced.
        assertEquals(401, group.getCode());
        assertNull(group.getResult());
    }

    @Test
    public void unreachableServerGivesNoList() throws Exception {
        // The socket is bound only to learn a free port. Closing it at the end of the try leaves
        // that port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            useShareFileUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        ShareFileListResultBean group = Receive.await(r -> service().getShareFileList(token(), 20001, 20, 1, r));
        // A connection failure is reported as code -1 with no result. It does not arrive as an
        // exception, which Receive.await would rethrow.
        assertEquals(-1, group.getCode());
        assertNull(group.getResult());
    }
}
