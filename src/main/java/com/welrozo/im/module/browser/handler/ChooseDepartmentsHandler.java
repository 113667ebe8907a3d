/*
 * Lets the web page open the department picker and get the chosen departments back. The raw
 * request string is handed to ChooseDepartActivity to build its start bundle. When that screen
 * returns, its JSON result is parsed into a ChooseDeptResponse and sent as success, and any
 * missing piece becomes a -1 failure.
 */
package com.welrozo.im.module.browser.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.welrozo.im.module.browser.bean.response.ChooseDeptResponse;
import com.welrozo.im.module.browser.fragment.BrowserFragment;
import com.welrozo.im.module.contacts.departchoose.ChooseDepartActivity;

/**
 * 选择部门接口
 */
public class ChooseDepartmentsHandler extends BaseBridgeHandler<String, ChooseDeptResponse> {

  private static final String TAG = "chooseDepartments";

  public ChooseDepartmentsHandler(BrowserFragment browserFragment, boolean isJSSignature) {
    super(browserFragment, TAG, isJSSignature);
  }

  @Override
  protected String getRequestObject(String data) {
    return data;
  }

  @Override
  protected void doHandler(String data) {
    // A null bundle means the request could not be turned into picker arguments, so the picker is
    // never opened.
    Bundle bundle = ChooseDepartActivity.getForJsJobChooseIntentBundle(data);
    if (bundle != null) {
      startActivityForResult(ChooseDepartActivity.class, bundle);
    } else {
      doFailCallBackFunction(-1);
    }
  }

  @Override
  public void onActivityForResult(int resultCode, Intent data) {
    ChooseDeptResponse chooseDeptResponse = getChooseDeptResponse(resultCode, data);
    if (chooseDeptResponse == null) {
      doFailCallBackFunction(-1);
    } else {
      doSuccessCallBackFunction(chooseDeptResponse);
    }
  }

  private ChooseDeptResponse getChooseDeptResponse(int resultCode, Intent data) {
    // A cancelled picker, or a result without extras or without the result key, yields null and so
    // a -1 failure.
    if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
      return null;
    }
    if (!data.getExtras().containsKey("choose_contacts_result_data")) {
      return null;
    }
    String result = data.getExtras().getString("choose_contacts_result_data");
    Gson gson = new Gson();
    // Gson returns null for a null string, which also ends as a failure.
    return gson.fromJson(result, ChooseDeptResponse.class);
  }
}
