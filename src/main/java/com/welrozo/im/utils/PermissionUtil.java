/*
 * Explains a missing permission in a dialog and, on confirm, opens this app's system details
 * settings where the user can grant it. The wrappers only pick a tip string and pass it to
 * showDialog.
 */
package com.welrozo.im.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.sdlt.city.R;

/**
 * 权限说明和去设置页授权
 */
public class PermissionUtil {

    /**
     * 说明缺少的权限, 确认后打开本应用的设置页
     */
    public static void showDialog(final Activity activity, String content) {
        // Cancel just dismisses the dialog; nothing else happens.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_tips)
                .setMessage(content)
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton(R.string.dialog_btn_confirm, (dialog, which) -> {
                    // The package: URI points the settings screen at this app.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }).show();
    }

    public static void showAudioPermissionDialog(Context context) {
        // The context must be an Activity, or the cast throws.
        showDialog((Activity) context, context.getString(R.string.permission_audio_tips));
    }

    public static void showCameraPermissionDialog(Activity activity) {
        showDialog(activity, activity.getString(R.string.permission_camera_tips));
    }

    public static void showCommonPermissionDialog(Context context, String permission) {
        // The permission text fills the format placeholder of the common tip string; the context
        // must be an Activity.
        showDialog((Activity) context, context.getString(R.string.permission_common_tips, permission));
    }

    public static String getContentContactPermission(Context context) {
        // Returns the tip text only; no dialog is shown.
        return context.getString(R.string.permission_contacts_tips);
    }
}
