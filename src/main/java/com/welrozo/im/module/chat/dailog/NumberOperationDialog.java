/*
 * A dialog for a phone number tapped in a message, offering three actions: open the dialer, start
 * an SMS, or copy the number. Each button first dismisses the dialog and then acts, and the
 * activities are started through the dialog's context with a new-task flag.
 */
package com.welrozo.im.module.chat.dailog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.sdlt.city.R;

/**
 * Actions for a number tapped in a chat message: dial it, send it an SMS or copy it.
 */
public class NumberOperationDialog extends Dialog {

    private final String mNumber;

    public NumberOperationDialog(Context context, String number) {
        super(context);
        mNumber = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_operation);
        ((TextView) findViewById(R.id.mTVNumber)).setText(mNumber);
        findViewById(R.id.mTVCall).setOnClickListener(v -> {
            // Dismissing first means the dialog is already gone when another app's screen comes to
            // the front.
            dismiss();
            // ACTION_DIAL only opens the dialer with the number filled in, so no call starts
            // without the user and no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber)));
        });
        findViewById(R.id.mTVSms).setOnClickListener(v -> {
            dismiss();
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mNumber)));
        });
        findViewById(R.id.mTVCopy).setOnClickListener(v -> {
            dismiss();
            // The copied number replaces whatever was on the clipboard, and the toast confirms it.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mNumber);
            Toast.makeText(getContext(), R.string.copy_success, Toast.LENGTH_SHORT).show();
        });
    }

    private void startActivity(Intent intent) {
        // The new-task flag lets the dialog's context start an activity even when that context is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
