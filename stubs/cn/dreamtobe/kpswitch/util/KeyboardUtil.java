// Stands in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), not on Maven Central: shows and
// hides the soft keyboard, and watches the window for the keyboard opening and closing.
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

public class KeyboardUtil {

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /**
     * Reports each change of the keyboard's visibility; while it shows, the panel takes its
     * height. The keyboard counts as shown when it covers more than a fifth of the window.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, KPSwitchFSPanelLinearLayout panel,
                                                                 OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShowing;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int screenHeight = content.getRootView().getHeight();
                int keyboardHeight = screenHeight - frame.bottom;
                boolean showing = screenHeight > 0 && keyboardHeight > screenHeight / 5;
                if (showing && panel != null) {
                    panel.refreshHeight(keyboardHeight);
                }
                if (showing != mShowing) {
                    mShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }
}
