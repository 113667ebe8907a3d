/*
 * Checks UCSConfig's login-time and on-demand requests against the in-process IM server. Configs
 * put on the server before login end up in config preferences, loadLoginAfterConfigs still calls
 * back when its request cannot be sent, and the version and industry lookups return the server's
 * data.
 */
package com.welrozo.im.sdk;

import com.welrozo.account.UCSAccount;
import com.welrozo.im.Receive;
import com.welrozo.im.sdk.bean.config.UCSIndeustryInfoResponse;
import com.welrozo.im.sdk.bean.config.UCSVersionInfoResponse;
import com.welrozo.im.sdk.manager.TaskAndTaskMarkAndReqIdManager;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.imsdk.Runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UCSConfigTest {

    @Test
    public void configsAreLoadedAfterLogin() {
        IMTestSupport.connect();
        Runtime.client().getServer().putConfig(ConfigSharedPreferencesManager.KEY_SIP_SERVER, "127.0.0.1:5060");
        // The SIP server key is set before login, because the configs are fetched as part of login
        // and the wait below only polls preferences.
        Receive.await(r -> UCSAccount.login(null, "zhangsan", "123456", r));
        Wait.until(() -> "127.0.0.1:5060".equals(UCSConfig.getConfigSharedPreferencesManager().getSipServer(UCSClient.getInstance().getApplication())));
    }

    @Test
    public void loginAfterConfigsCompleteWhenTheRequestFails() {
        // no IM service connected: the request fails at once
        TaskAndTaskMarkAndReqIdManager.cleanAllTask();
        AtomicBoolean done = new AtomicBoolean();
        UCSConfig.loadLoginAfterConfigs(() -> done.set(true));
        Wait.until(done::get);
    }

    @Test
    public void latestVersionAndIndustries() {
        IMTestSupport.connect();
        Runtime.client().getServer().setLatestVersion(7, "1.7");
        UCSVersionInfoResponse version = Receive.await(r -> UCSConfig.getLatestVersion(null, r));
        assertEquals(7, version.getResult().getVersionCode());
        UCSIndeustryInfoResponse industries = Receive.await(r -> UCSConfig.getIndustry(null, r));
        // Three is the industry count the test server returns on its own; nothing in this test
        // sets it.
        assertEquals(3, industries.getResult().size());
    }
}
