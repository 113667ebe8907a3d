// Stands in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), not on Maven Central: the panel
// shown in place of the soft keyboard (emoji, functions); KeyboardUtil gives it the keyboard's
// height once the keyboard has been seen.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class KPSwitchFSPanelLinearLayout extends LinearLayout {

    public KPSwitchFSPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the panel as tall as the keyboard it replaces. */
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != panelHeight) {
            params.height = panelHeight;
            requestLayout();
        }
    }
}
