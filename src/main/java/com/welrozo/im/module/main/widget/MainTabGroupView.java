/*
 * Builds a horizontal bar of equal-width tabs from MainTabBean entries and reports clicks, double
 * clicks and mark taps to a MainTabViewListener. setMainTabBeanList must run first: it fills
 * mainTabBeanList and tabViews in parallel, by the same index, and every later call looks tabs up
 * in both. clickTab is the only path that changes the selection, restyling tabs and writing the
 * select flag into the beans.
 */
package com.welrozo.im.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sdlt.city.R;

import com.simba.base.utils.SDResourcesUtil;
import com.welrozo.im.utils.raw.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部tab栏：点击、双击与角标
 */
public class MainTabGroupView extends LinearLayout {
    /**
     * Window in milliseconds, measured with System.currentTimeMillis, within which a repeat click
     * on the selected tab counts as double.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    /**
     * Kept at the same size and order as tabViews, so index i means the same tab in both.
     */
    private final List<MainTabBean> mainTabBeanList = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private MainTabViewListener listener;
    private int selectIndex = -1;
    private long lastClickTime;
    private int lastClickIndex = -1;

    public interface MainTabViewListener {
        void onClickItem(MainTabBean mainTabBean, int index);

        void onDoubleClickItem(MainTabBean mainTabBean, int index);

        void cleanCornerMark(MainTabBean mainTabBean, int index);
    }

    public MainTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(MainTabViewListener listener) {
        this.listener = listener;
    }

    public void setMainTabBeanList(List<MainTabBean> list) {
        removeAllViews();
        mainTabBeanList.clear();
        tabViews.clear();
        mainTabBeanList.addAll(list);
        // Defaults to the first tab; if several beans are flagged selected, the last one wins.
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tab, this, false);
            ((TextView) tab.findViewById(R.id.mTvTabText)).setText(list.get(i).getText());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTab(index);
                }
            });
            tab.findViewById(R.id.mTvTabMark).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mark hides itself before the listener hears of it; index is captured per
                    // tab.
                    v.setVisibility(GONE);
                    if (listener != null) {
                        listener.cleanCornerMark(mainTabBeanList.get(index), index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
            if (list.get(i).isSelect()) {
                selected = i;
            }
        }
        if (!list.isEmpty()) {
            // This runs the full click path, so setListener must be called beforehand for the
            // listener to receive onClickItem for the initial tab.
            clickTab(selected);
        }
    }

    private void clickTab(int index) {
        long now = System.currentTimeMillis();
        // Double click: same index as the last click, already selected, and under 300 ms since
        // that click. For example, clicks at 1000 and 1200 ms on the selected tab give 200 < 300,
        // a double click; a click on another tab always selects it.
        boolean isDouble = index == lastClickIndex && index == selectIndex && now - lastClickTime < DOUBLE_CLICK_TIME;
        // These update even on a double click, so a third quick click counts as another double
        // click.
        lastClickTime = now;
        lastClickIndex = index;
        if (isDouble) {
            if (listener != null) {
                listener.onDoubleClickItem(mainTabBeanList.get(index), index);
            }
            return;
        }
        selectIndex = index;
        // Every tab is restyled, so exactly one bean keeps its select flag set.
        for (int i = 0; i < tabViews.size(); i++) {
            refreshTabStyle(i, i == index);
        }
        if (listener != null) {
            listener.onClickItem(mainTabBeanList.get(index), index);
        }
    }

    private void refreshTabStyle(int index, boolean isSelect) {
        MainTabBean bean = mainTabBeanList.get(index);
        View tab = tabViews.get(index);
        bean.setSelect(isSelect);
        String icon = isSelect ? bean.getIconSel() : bean.getIconNormal();
        String color = isSelect ? bean.getTextColorSel() : bean.getTextColorNormal();
        ((ImageView) tab.findViewById(R.id.mIvTabIcon)).setImageResource(SDResourcesUtil.getMipmapResIdByName(getContext(), icon));
        int colorId = getResources().getIdentifier(color, "color", getContext().getPackageName());
        // getIdentifier returns 0 for an unknown colour name, and the text colour then stays
        // unchanged.
        if (colorId != 0) {
            ((TextView) tab.findViewById(R.id.mTvTabText)).setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    /**
     * Switches to the tab whose tag or type is given; an unknown or empty value changes nothing.
     */
    public void switchToTab(String tagOrType) {
        // This goes through clickTab, so switching to the selected tab soon after a click is
        // reported as a double click.
        int index = indexOf(tagOrType, true);
        if (index >= 0) {
            clickTab(index);
        }
    }

    public void refreshMarkTextByType(String type, String text) {
        setMark(indexOf(type, false), text);
    }

    public void refreshCountByType(String type, int count) {
        // A count of 0 or less passes null and hides the mark; a positive count shows in full, for
        // example 150.
        setMark(indexOf(type, false), count > 0 ? String.valueOf(count) : null);
    }

    public void refreshCountTag(String tag, int count) {
        int index = -1;
        for (int i = 0; i < mainTabBeanList.size(); i++) {
            if (mainTabBeanList.get(i).getTag().equals(tag)) {
                index = i;
            }
        }
        // Counts above 99 are capped: 150 shows "99+", 7 shows "7", and 0 hides the mark.
        setMark(index, count > 0 ? String.valueOf(count > 99 ? "99+" : count) : null);
    }

    private int indexOf(String value, boolean matchTag) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < mainTabBeanList.size(); i++) {
            MainTabBean bean = mainTabBeanList.get(i);
            if (value.equals(bean.getType()) || (matchTag && value.equals(bean.getTag()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null text hides the mark; an empty text shows a dot without a number.
     */
    private void setMark(int index, String text) {
        if (index < 0) {
            return;
        }
        TextView mark = tabViews.get(index).findViewById(R.id.mTvTabMark);
        mark.setVisibility(text == null ? GONE : VISIBLE);
        mark.setText(text);
    }
}
