/*
 * Asks the chat action whether the service at the mark's IP and port can be reached, as a
 * background task.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.IsConnectServiceTaskMark;

public class IsConnectServiceAsyncTaskHandler extends AExecuteAsyncTaskHandler<UCSResultBean<Boolean>> {

    @Override
    public UCSResultBean<Boolean> executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        IsConnectServiceTaskMark mark = (IsConnectServiceTaskMark) taskMark;
        // The chat action builds the Boolean result itself; this handler adds nothing.
        return ((UCSChatAction) action).isConnectService(mark.getIp(), mark.getPort());
    }
}
