/*
 * Runs the chat action's log cleanup as a background task and reports success.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.bean.UCSVoidResultBean;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

/**
 * 删除旧日志并压缩日志
 */
public class DelOldLogHandler extends AExecuteAsyncTaskHandler<UCSVoidResultBean> {

    @Override
    public UCSVoidResultBean executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        ((UCSChatAction) action).delLogFile();
        // The code is always OK, because delLogFile gives nothing to check; if it throws, the
        // exception leaves executeAction and no result is built.
        UCSVoidResultBean result = new UCSVoidResultBean();
        result.setCode(ModuleResultCode.OK);
        return result;
    }
}
