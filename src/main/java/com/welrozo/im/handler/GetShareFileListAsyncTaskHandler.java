/*
 * Fetches one page of a group's shared files over HTTP, using the token, group id, page size and
 * page held in the task mark.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.GetShareFileListTaskMark;

public class GetShareFileListAsyncTaskHandler extends AExecuteAsyncTaskHandler<ShareFileListResultBean> {

    @Override
    public ShareFileListResultBean executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        GetShareFileListTaskMark mark = (GetShareFileListTaskMark) taskMark;
        // The arguments are passed in this order; the HTTP action's result bean is returned
        // unchanged.
        return ((UCSChatAction) action).getUCSShareFileHttpAction().getShareFileList(mark.getToken(), mark.getGroupId(), mark.getPageSize(), mark.getPage());
    }
}
