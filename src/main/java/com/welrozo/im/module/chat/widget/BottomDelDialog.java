/*
 * Builds a bottom dialog in code: a white vertical column with a red delete line and a cancel
 * line. Delete dismisses the dialog and then calls the listener set with seDelBtnOnClickListener,
 * if there is one; cancel only dismisses.
 */
package com.welrozo.im.module.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sdlt.city.R;

/**
 * Bottom sheet asking to delete the selected messages: delete or cancel.
 */
public class BottomDelDialog extends Dialog {

    private OnDelListener mOnDelListener;

    public BottomDelDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 14 dp in pixels, for example 28 px at density 2, used on all four sides of both lines.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView del = new TextView(context);
        del.setText(R.string.chat_del_confirm);
        del.setTextColor(Color.RED);
        del.setGravity(Gravity.CENTER);
        del.setPadding(padding, padding, padding, padding);
        del.setOnClickListener(v -> {
            // The dialog is dismissed before the listener's work runs. With no listener set,
            // delete only closes the dialog.
            dismiss();
            if (mOnDelListener != null) {
                mOnDelListener.onDel();
            }
        });
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        content.addView(del);
        content.addView(cancel);
        setContentView(content);
        // Gravity set on the dialog's window puts it at the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void seDelBtnOnClickListener(OnDelListener listener) {
        mOnDelListener = listener;
    }

    public interface OnDelListener {
        void onDel();
    }
}
