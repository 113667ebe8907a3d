/*
 * Builds a title-less loading dialog from the base_dialog_progress layout and shows it at once.
 * The message line is hidden when there is no text. The shown dialog is returned so the caller can
 * keep it and dismiss it later.
 */
package cn.isimba.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sdlt.city.R;

/**
 * Loading dialog: a spinner with an optional message.
 */
public class ProgressDialogBuilder {

    /** Makes and shows the dialog; an empty message shows the spinner alone. */
    public static Dialog show(Context context, String message, boolean cancelable, boolean outsideCancel) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_dialog_progress);
        TextView tvMessage = dialog.findViewById(R.id.base_progress_message);
        tvMessage.setText(message);
        // Both null and an empty string hide the line, so BaseFragment, which passes null, gets
        // the spinner with no text under it.
        tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.show();
        return dialog;
    }
}
