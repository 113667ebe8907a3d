/*
 * Sends text messages from a second client into two groups and checks how the app's message
 * observers receive them. In the enterprise-type group the sender is shown by the alias stored in
 * the group's member map; in the normal group the sender is shown by the sender's own name. Both
 * observers fill one shared list in arrival order, and the assertions depend on that order.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.imsdk.server.IMClient;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.msg.message.UCSMessage;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.msg.message.observer.IMessageObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotifyNotificationTest {
    private final List<UCSMessageItem> received = new ArrayList<>();

    /**
     * Each call registers a separate observer for one group id. Both append to the same list, so
     * the order across groups follows delivery order.
     */
    private void observe(int groupId) {
        UCSMessage.getMessageObservable().registerMessageObserver(groupId, new IMessageObserver() {
            @Override
            public void receiveMessages(List<UCSMessageItem> messages) {
                received.addAll(messages);
            }

            @Override
            public void sendMessagesStatus(SendMessageResponse<UCSMessageItem> response) {
            }
        });
    }

    @Test
    public void groupMessageShowsMemberAliasExceptInTypeZeroGroups() {
        IMClient me = IMTestSupport.login("zhangsan");
        UCSMessage.init(me.getUid());
        // The alias is put into each group's member map after addGroup returns, so both groups
        // list member 10002 with the same alias.
        me.getServer().addGroup(20901, "部门群", GroupType.GROUP_TYPE_ENTERPRISE, 10001, 10002).members.put(10002, "小李");
        me.getServer().addGroup(20902, "闲聊", GroupType.GROUP_TYPE_NORMAL, 10001, 10002).members.put(10002, "小李");
        observe(20901);
        observe(20902);
        IMClient peer = IMTestSupport.peer("lisi");
        peer.sendMessage(peer.createTextMessage(20901, 2, "开会"), null, 0);
        peer.sendMessage(peer.createTextMessage(20902, 2, "吃饭"), null, 0);
        // Both messages must arrive before asserting. Index 0 is expected to be the enterprise
        // group's message because it was sent first.
        Wait.until(() -> received.size() == 2);
        assertEquals("小李", received.get(0).getSenderName());
        assertEquals("开会", ((UCSMessageRichText) received.get(0).getContent()).getRichMessages().get(0).getText().getText());
        assertTrue(received.get(0).isRemind());
        // The normal group's message carries the sender's own name even though the same alias was
        // set in that group too.
        assertEquals("李四", received.get(1).getSenderName());
    }
}
