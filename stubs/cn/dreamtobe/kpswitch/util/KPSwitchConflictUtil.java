// Stands in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), not on Maven Central: switches
// between the soft keyboard and a panel of sub-panels (each opened by its trigger view).
package cn.dreamtobe.kpswitch.util;

import android.view.View;

public class KPSwitchConflictUtil {

    /**
     * A trigger click opens the panel on its sub-panel (keyboard hidden), or, when that sub-panel
     * already shows, goes back to the keyboard; the listener hears which. Touching the focus view
     * closes the panel.
     */
    public static void attach(final View panelLayout, final View focusView, final SwitchClickListener switchClickListener,
                              final SubPanelAndTrigger... subPanelAndTriggers) {
        for (final SubPanelAndTrigger item : subPanelAndTriggers) {
            item.triggerView.setOnClickListener(v -> {
                boolean toPanel = !(panelLayout.getVisibility() == View.VISIBLE && item.subPanelView.getVisibility() == View.VISIBLE);
                if (toPanel) {
                    for (SubPanelAndTrigger other : subPanelAndTriggers) {
                        other.subPanelView.setVisibility(other == item ? View.VISIBLE : View.GONE);
                    }
                    KeyboardUtil.hideKeyboard(focusView);
                    panelLayout.setVisibility(View.VISIBLE);
                } else {
                    panelLayout.setVisibility(View.GONE);
                    KeyboardUtil.showKeyboard(focusView);
                }
                if (switchClickListener != null) {
                    switchClickListener.onClickSwitch(v, toPanel);
                }
            });
        }
        focusView.setOnTouchListener((v, event) -> {
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            }
            return false;
        });
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        panelLayout.setVisibility(View.GONE);
        View focus = panelLayout.getRootView().findFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
        }
    }

    /** The panel here follows the window in both modes, so nothing changes. */
    public static void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    }

    public interface SwitchClickListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }
}
