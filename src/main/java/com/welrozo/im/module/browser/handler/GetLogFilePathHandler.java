/*
 * Answers the web page with the path of the zipped log file, deleting old logs first; the request
 * body is ignored, and getRequestObject always returns null.
 */
package com.welrozo.im.module.browser.handler;

import com.simba.base.utils.UCSLogUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.browser.fragment.BrowserFragment;

public class GetLogFilePathHandler extends BaseBridgeHandler<Void, String>{

  private static final String TAG = "getLogFilePath";

  public GetLogFilePathHandler(BrowserFragment browserFragment, boolean isJSSignature) {
    super(browserFragment, TAG, isJSSignature);
  }

  @Override
  protected void doHandler(Void request) {
    // 删除之前的旧日志
    UCSChat.delOldLog();
    String zipLogPath = UCSLogUtils.getZipLogPath();
    // The path is sent as a success exactly as returned, even when it is empty or null.
    doSuccessCallBackFunction(zipLogPath);
  }

  @Override
  protected Void getRequestObject(String data) {
    return null;
  }
}
