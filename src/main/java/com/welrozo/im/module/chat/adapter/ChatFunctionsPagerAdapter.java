/*
 * Builds the function panel of a chat as one pager page of buttons, each made from a FunctionBean
 * that holds an icon and a name. The constructor fills the list from the type and instantiateItem
 * turns each bean into a clickable text button that passes its bean to the listener. The list is
 * filled only once, in the constructor, so the page always shows the same buttons.
 */
package com.welrozo.im.module.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.sdlt.city.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function panel of a chat: one page of function buttons (icon and name). Type -1 is the secret
 * chat, which offers the album and the camera only.
 */
public class ChatFunctionsPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Built once from the type in the constructor; for any type other than -1 it stays empty and
     * the page has no buttons.
     */
    private List<FunctionBean> mFunctions = new ArrayList<>();
    private OnItemChildClickListener mOnItemChildClickListener;

    public ChatFunctionsPagerAdapter(Context context, int type) {
        mContext = context;
        // Only the secret chat type is matched; the album comes before the camera, which sets
        // their order on the page.
        if (type == -1) {
            mFunctions.add(new FunctionBean(R.drawable.icon_photo_bg, R.string.chat_function_photo));
            mFunctions.add(new FunctionBean(R.drawable.icon_camera_bg, R.string.chat_function_camera));
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(mContext);
        // One value, 16 dp in pixels, pads the whole page on every side and each button on the
        // left and right; at density 3 it is 48 px.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        for (FunctionBean bean : mFunctions) {
            TextView item = new TextView(mContext);
            item.setText(bean.mNameResId);
            item.setGravity(Gravity.CENTER);
            // The icon goes in the top slot, so it is drawn above the name, and it keeps the
            // drawable's own size.
            item.setCompoundDrawablesWithIntrinsicBounds(0, bean.mImgResId, 0, 0);
            item.setPadding(padding, 0, padding, 0);
            // The captured bean lets the listener tell which function was tapped; with no listener
            // set, a tap is ignored.
            item.setOnClickListener(v -> {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onClickItem(bean);
                }
            });
            page.addView(item);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Holds resource ids only: the drawable for the icon and the string for the name.
     */
    public static class FunctionBean {
        public int mImgResId;
        public int mNameResId;

        FunctionBean(int imgResId, int nameResId) {
            mImgResId = imgResId;
            mNameResId = nameResId;
        }
    }

    public interface OnItemChildClickListener {
        void onClickItem(FunctionBean bean);
    }
}
