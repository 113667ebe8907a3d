/*
 * Calls the IM service's AIDL request interface directly with a function class name, a method name
 * and a JSON argument. It checks the numeric answers for an unknown method or class, for an empty
 * JSON argument, and for a send whose token the server has expired. requestReqId returns either an
 * error code or a request id. For the send, the reply is read later from ConfigService's reqId
 * cache, keyed by that id.
 */
package com.welrozo.im.sdk.communication.course.bridge.aidl;

import com.welrozo.im.sdk.ConfigService;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.IRequestIMService;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.message.request.CreateMsgRequestBean;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageFunction;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.server.IMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestIMServiceTest {

    /**
     * Requests name their target function by fully qualified class name, so this is the string the
     * service has to resolve.
     */
    private static final String MESSAGE = UCSMessageFunction.class.getName();

    @Test
    public void unknownMethodOrClassAnswersMinus101() throws Exception {
        IRequestIMService service = IMTestSupport.connect();
        assertEquals(-101, service.requestReqId(MESSAGE, "noSuchMethod", "{}"));
        assertEquals(-101, service.requestReqId("com.welrozo.NoSuchFunction", "getMessageRecord", "{}"));
        // requestString reports the same code inside its JSON reply rather than as a return value.
        assertTrue(service.requestString(MESSAGE, "noSuchMethod", "{}").contains("\"code\":-101"));
    }

    @Test
    public void requestWithoutJsonAnswersMinus203() throws Exception {
        IRequestIMService service = IMTestSupport.connect();
        assertEquals(-203, service.requestReqId(MESSAGE, "getMessageRecord", ""));
    }

    @Test
    public void sendWithExpiredTokenAnswers30406() throws Exception {
        IMClient me = IMTestSupport.login("zhangsan");
        me.getServer().expireToken(me.getUid());
        CreateMsgRequestBean bean = new CreateMsgRequestBean();
        bean.setSessionId(10002);
        bean.setSessionType(1);
        bean.setContentText("hello");
        long reqId = IMTestSupport.connect().requestReqId(MESSAGE, "sendTextMessage", JsonUtils.toJsonDefault(bean));
        ConfigService config = UCSClient.getInstance().getService(ConfigService.class);
        String[][] reply = new String[1][];
        // takeCache is polled inside the condition and its result kept. The entry holds the JSON
        // reply at index 0 and the code as text at index 1.
        Wait.until(() -> (reply[0] = config.getReqIdDataCache().takeCache(reqId)) != null);
        assertEquals("30406", reply[0][1]);
        assertTrue(reply[0][0].contains("\"code\":30406"));
        // Logging in again after the checks gives this account a valid token on the server once
        // more.
        me.login("zhangsan", "123456");
    }
}
