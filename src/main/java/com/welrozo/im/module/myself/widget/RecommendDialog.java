/*
 * Shows a confirm dialog whose message is the invitation text. Choosing send opens an SMS composer
 * addressed to the given phone with that text filled in; cancel only closes the dialog.
 */
package com.welrozo.im.module.myself.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cn.sdlt.city.R;

/**
 * 邀请一个手机号码加入: 确认后用短信发送邀请
 */
public class RecommendDialog {

    public static void showInstance(final Activity activity, final String phone) {
        // The app name is inserted into the invitation string, and the same text serves as the
        // dialog message and the SMS body.
        final String content = activity.getString(R.string.recommend_sms_content, activity.getString(io.dcloud.R.string.app_name));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.recommend_title)
                .setMessage(content)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.recommend_send_sms, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    intent.putExtra("sms_body", content);
                    activity.startActivity(intent);
                }).show();
    }
}
