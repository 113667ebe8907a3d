/*
 * Fetches one page of the full shared-file list over HTTP for a token, key and page, as a
 * background task. The values come from the GetAllShareFileListTaskMark unchanged.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;
import com.welrozo.im.task.mark.GetAllShareFileListTaskMark;

public class GetAllShareFileListAsyncTaskHandler extends AExecuteAsyncTaskHandler<ShareFileListResultBean> {

    @Override
    public ShareFileListResultBean executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        GetAllShareFileListTaskMark mark = (GetAllShareFileListTaskMark) taskMark;
        // No paging limits are applied here; the HTTP action receives the page as given and
        // returns its bean as the result.
        return ((UCSChatAction) action).getUCSShareFileHttpAction().getAllShareFileList(mark.getToken(), mark.getKey(), mark.getPage());
    }
}
