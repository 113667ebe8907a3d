/*
 * Fetches the page count of the shared-space file list for a token as a background task. The reply
 * is parsed into an AllShareFilePageBean.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.GetAllShareFilePageTaskMark;

public class GetAllShareFilePageAsyncTaskHandler extends AExecuteAsyncTaskHandler<UCSResultBean<AllShareFilePageBean>> {

    @Override
    public UCSResultBean<AllShareFilePageBean> executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        // The result bean is returned as the HTTP action built it, so a failed parse reaches the
        // caller as a bean without fields set.
        return ((UCSChatAction) action).getUCSShareFileHttpAction().getAllShareFilePage(((GetAllShareFilePageTaskMark) taskMark).getToken());
    }
}
