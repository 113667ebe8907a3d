/*
 * A title-less dialog whose window is placed along the bottom edge at full width and content
 * height.
 */
package com.simba.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Menu dialog with no title, across the bottom of the screen.
 */
public class SupportDialog extends Dialog {

    public SupportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so each show puts the window back at the bottom with full
        // width and a height that fits the content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
