/*
 * Static entry point that sends the user back to the login screen from any context.
 */
package com.welrozo.im.module.account;

import android.content.Context;
import android.content.Intent;

/**
 * 账号界面入口
 */
public class AccountFragmentHelper {

    /**
     * Opens the login screen as the only activity of a new task, closing every other screen.
     */
    public static void startLoginCloseAll(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to drop
        // the existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
