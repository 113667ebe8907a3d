package com.welrozo.imsdk.service.callback;

import com.welrozo.imsdk.service.result.RecallBARMessageResult;

/**
 * 撤回大数据消息的回调接口
 */
public interface RecallBARMessageCallback {

    /**
     * 撤回结果返回给业务的接口
     *
     * @param code   请求结果错误码
     * @param result 撤回后的返回信息
     */
    void onCompleted(int code, RecallBARMessageResult result);
}
