/*
 * Builds a fresh Dialog from base_dialog_tips on every call and keeps only the latest in mDialog.
 * Every overload turns resource ids into text and passes into show. Only the six-argument form
 * supplies a left button text. Opening a new dialog dismisses the previous one, and dismissDialog
 * drops the reference so the same instance can be reused.
 */
package com.simba.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sdlt.city.R;

/**
 * Tips dialog: a title (hidden when empty), a message and one or two buttons. Both buttons go to
 * the one click listener; the right button has the id mBtnDialogTipsRight, the left
 * mBtnDialogTipsLeft. With one button only the right one shows.
 */
public class CommonDialog {

    /**
     * The dialog currently shown, or null. It is replaced on each show.
     */
    private Dialog mDialog;

    public void showTipsDialog(Context context, int titleRes, int messageRes, int buttonRes, View.OnClickListener listener) {
        // Resource ids are resolved with the caller's context, so an unknown id throws before any
        // dialog is built.
        show(context, text(context, titleRes), text(context, messageRes), null, text(context, buttonRes), listener);
    }

    public void showTipsDialog(Context context, int titleRes, String message, int buttonRes, View.OnClickListener listener) {
        show(context, text(context, titleRes), message, null, text(context, buttonRes), listener);
    }

    public void showTipsDialog(Context context, String title, String message, String button, View.OnClickListener listener) {
        show(context, title, message, null, button, listener);
    }

    public void showTipsDialog(Context context, String message, String button, View.OnClickListener listener) {
        show(context, null, message, null, button, listener);
    }

    public void showTipsDialog(Context context, int titleRes, int messageRes, int leftRes, int rightRes, View.OnClickListener listener) {
        show(context, text(context, titleRes), text(context, messageRes), text(context, leftRes), text(context, rightRes), listener);
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field turns a second call into a no-op.
            mDialog = null;
        }
    }

    private void show(Context context, CharSequence title, CharSequence message, CharSequence left, CharSequence right,
                      View.OnClickListener listener) {
        // Allows at most one dialog per instance, so an open one is closed before the next is
        // built.
        dismissDialog();
        Dialog dialog = new Dialog(context);
        // Must come before setContentView. It removes the window's own title bar, and the layout's
        // title view takes its place.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog_tips);
        TextView tvTitle = dialog.findViewById(R.id.mTvDialogTipsTitle);
        TextView tvMessage = dialog.findViewById(R.id.mTvDialogTipsMessage);
        TextView btnLeft = dialog.findViewById(R.id.mBtnDialogTipsLeft);
        TextView btnRight = dialog.findViewById(R.id.mBtnDialogTipsRight);
        tvTitle.setText(title);
        // A null or "" title hides the view, so overloads without a title leave no empty gap.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        btnLeft.setText(left);
        // Only null hides the left button. The one-button overloads pass null, while an empty
        // string would show a blank button.
        btnLeft.setVisibility(left == null ? View.GONE : View.VISIBLE);
        btnRight.setText(right);
        // The listener receives the clicked View, so callers tell the buttons apart by id.
        // Clicking does not dismiss the dialog by itself.
        btnLeft.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
        // Stored before show so that dismissDialog can reach it.
        mDialog = dialog;
        dialog.show();
    }

    private static CharSequence text(Context context, int resId) {
        return context.getText(resId);
    }
}
