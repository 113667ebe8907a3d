/*
 * Gets the default chat-background watermark lines from the chat action and wraps them in a result
 * bean as a background task.
 */
package com.welrozo.im.handler;

import com.welrozo.im.action.imp.UCSChatAction;
import com.welrozo.im.bean.UCSGetChatDefaultBackgroundWaterMarkTextResult;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.action.IAction;
import com.welrozo.im.sdk.handler.AExecuteAsyncTaskHandler;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

public class GetChatDefaultBackgroundWaterMarkTextAsyncTaskHandler extends AExecuteAsyncTaskHandler<UCSGetChatDefaultBackgroundWaterMarkTextResult> {

    @Override
    public UCSGetChatDefaultBackgroundWaterMarkTextResult executeAction(IAction action, UCSTaskMark taskMark) throws Exception {
        UCSGetChatDefaultBackgroundWaterMarkTextResult result = new UCSGetChatDefaultBackgroundWaterMarkTextResult();
        // The list is stored as returned, whether it is null, empty or full.
        result.setResult(((UCSChatAction) action).getChatDefaultBackgroundWaterMarkText());
        // The code is set to OK unconditionally; only an exception from the action counts as a
        // failure.
        result.setCode(ModuleResultCode.OK);
        return result;
    }
}
