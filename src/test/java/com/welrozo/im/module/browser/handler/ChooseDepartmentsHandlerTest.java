/*
 * Tests ucs_chooseDepartments on the host built by BridgeHandlersTest.host(). The handler starts
 * ChooseDepartActivity for a result, the test answers that request through the activity shadow,
 * and the bridge reply reflects the answer.
 */
package com.welrozo.im.module.browser.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.sdlt.city.Wait;

import com.welrozo.im.module.browser.BrowserTestHost;
import com.welrozo.im.module.contacts.departchoose.ChooseDepartActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseDepartmentsHandlerTest {

    @Test
    public void chooseDepartmentsReturnsTheChoice() throws Exception {
        BrowserTestHost host = BridgeHandlersTest.host();
        // max and entId travel in the handler argument alongside the signature.
        host.send("ucs_chooseDepartments", "{\"signature\":\"sig-ok\",\"max\":2,\"entId\":30001}");
        // The picker is started asynchronously, so the test polls until it is queued.
        Wait.until(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(ChooseDepartActivity.class.getName(), request.intent.getComponent().getClassName());
        // The result JSON comes back under choose_contacts_result_data; its departsCount and
        // membersCount reappear in the reply's result.
        Intent data = new Intent().putExtra("choose_contacts_result_data", "{\"departs\":[],\"departsCount\":1,\"membersCount\":3}");
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        JSONObject reply = host.reply();
        assertEquals(1, reply.getJSONObject("result").getInt("departsCount"));
        assertEquals(3, reply.getJSONObject("result").getInt("membersCount"));
    }

    @Test
    public void cancelledChoiceGivesMinus1() throws Exception {
        BrowserTestHost host = BridgeHandlersTest.host();
        host.send("ucs_chooseDepartments", "{\"signature\":\"sig-ok\",\"max\":2,\"entId\":30001}");
        Wait.until(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        // A cancelled result with no data makes the handler reply -1.
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, host.reply().getInt("code"));
    }
}
