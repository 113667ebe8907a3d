/*
 * Shows a long-press menu as a focusable PopupWindow at the raw screen point of the touch, with
 * one text item per string laid out in a horizontal row. The listener may veto the menu before
 * anything is built, and on a click it gets back the pressed view, its list position and the index
 * of the chosen item. Each call builds a new window, so no state is kept between menus.
 */
package com.welrozo.im.module.chat.dailog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A row of options shown at the touch point of a long press.
 */
public class PopupList {

    private Context mContext;

    public PopupList(Context context) {
        mContext = context;
    }

    /**
     * @param contextView     the pressed view
     * @param contextPosition the pressed item's position, handed back to the listener
     */
    public void showPopupListWindow(View contextView, int contextPosition, float rawX, float rawY, List<String> popupItemList, PopupListListener listener) {
        // The veto runs before any view is created; with a null listener the menu always shows.
        // The pressed view is passed for both view arguments.
        if (listener != null && !listener.showPopupList(contextView, contextView, contextPosition)) {
            return;
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        // The last argument makes the window focusable, so it takes touch and key input while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < popupItemList.size(); i++) {
            // Copied into a final local so each click lambda reports its own index, e.g. 2 for the
            // third string.
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            // The window is dismissed before the listener runs, so the listener may open another
            // window or dialog at once.
            item.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onPopupListClick(contextView, contextPosition, position);
                }
            });
            content.addView(item);
        }
        // A transparent background leaves the content's own color visible while giving the window
        // a background so that touches outside it close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The raw coordinates are screen pixels, cut down to ints, and the popup's top left corner
        // is placed at the touch point.
        popupWindow.showAtLocation(contextView, Gravity.NO_GRAVITY, (int) rawX, (int) rawY);
    }

    public interface PopupListListener {
        /**
         * @return false to show nothing
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
