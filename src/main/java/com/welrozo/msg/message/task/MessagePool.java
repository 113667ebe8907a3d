/*
 * Hands out a new MessageTaskMark per call and keeps none, so reset has nothing to clear.
 */
package com.welrozo.msg.message.task;

import com.welrozo.im.sdk.task.ATaskMarkPool;

/**
 * 消息请求标记：每次请求一个新标记，同时发出的请求互不接管
 */
public class MessagePool extends ATaskMarkPool {

    @Override
    protected void reset() {
    }

    public MessageTaskMark getTaskMark(String method, Object bean) {
        return new MessageTaskMark(method, bean);
    }
}
