// Stand-in for the old WeChat open SDK: a message with its content, title, text and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
