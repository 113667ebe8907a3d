// Stand-in for the old WeChat open SDK: shared content.
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
