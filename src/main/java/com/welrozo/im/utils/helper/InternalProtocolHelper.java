/*
 * Acts on scanned codes and links: addresses with the app's own scheme open an in-app screen
 * chosen by the host, any other address goes to the system as a view intent, and text without a
 * scheme is shown in a dialog.
 */
package com.welrozo.im.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welrozo.im.module.call.DialActivity;
import com.welrozo.im.module.contacts.MyContactActivity;
import com.welrozo.im.module.newteleconference.ui.NewConferenceMainActivity;
import com.welrozo.im.module.qrcode.MyQRCodeActivity;
import com.welrozo.im.module.settings.SettingsActivity;
import com.welrozo.im.module.user.info.UserInfoActivity;

/**
 * 应用内协议: simba://页面 打开应用内页面, 其余地址交给系统打开
 */
public class InternalProtocolHelper {
    private static final String SCHEME = "simba";

    /**
     * Acts on a code read from a picture: an address is opened as a protocol, other text is shown.
     */
    public static void doAction(android.app.Activity activity, String code) {
        if (code == null) {
            return;
        }
        // Any text that parses with a scheme counts as an address, so "tel:" or "mailto:" text
        // goes to executeProtocol as well.
        if (Uri.parse(code).getScheme() != null) {
            executeProtocol(activity, code);
        } else {
            new android.app.AlertDialog.Builder(activity).setMessage(code).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static void executeProtocol(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!SCHEME.equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // A missing host becomes "" and falls to the default branch, doing nothing.
        String page = uri.getHost() == null ? "" : uri.getHost();
        switch (page) {
            case "userinfo":
                UserInfoActivity.startThisActivity(context);
                break;
            case "qrcode":
                MyQRCodeActivity.startThisActivity(context);
                break;
            case "settings":
                SettingsActivity.startThisActivity(context);
                break;
            case "contacts":
                MyContactActivity.startThisActivity(context);
                break;
            case "dial":
                // Opens the dial screen in KEYPAD mode with no number filled in.
                DialActivity.startThisActivity(context, "", DialActivity.KEYPAD, 1);
                break;
            case "teleconference":
                NewConferenceMainActivity.startThisActivity(context);
                break;
            // Unknown pages are ignored without any message.
            default:
                break;
        }
    }
}
