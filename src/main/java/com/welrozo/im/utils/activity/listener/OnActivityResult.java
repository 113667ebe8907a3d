/*
 * Callback that receives the result code and data intent of a started activity.
 */
package com.welrozo.im.utils.activity.listener;

import android.content.Intent;

/**
 * 被启动界面返回的结果
 */
public interface OnActivityResult {
    void onActivityForResult(int resultCode, Intent data);
}
