// Stand-in for the old WeChat open SDK: send a message to a chat (scene 0) or the Timeline (1).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
