/*
 * Builds the emoji panel as a single pager page: instantiateItem lays every Smiley from
 * Smileyhelper into one horizontal row of equal square image tiles, then appends a delete tile at
 * the end. Taps are forwarded to the listener, which is read only when a tile is clicked, so it
 * may be set before or after the page is built.
 */
package com.welrozo.im.module.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welrozo.im.module.chat.bean.Smiley;
import com.welrozo.im.module.chat.utils.emoji.Smileyhelper;

import java.util.List;

/**
 * Emoji panel: one page holding every face and a delete key.
 */
public class ChatEmojiPagerAdapter extends PagerAdapter {

    private Context mContext;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * @param type the panel kind (0: faces)
     */
    public ChatEmojiPagerAdapter(Context context, int type) {
        mContext = context;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getCount() {
        // The pager always holds exactly this one page, so position is never used when the page is
        // built.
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
        page.setGravity(Gravity.CENTER_VERTICAL);
        // The tile edge is 40 dp converted to pixels, so a device density of 2.75 gives (int)
        // 110.0 = 110 px; every face and the delete key share this size.
        int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        List<Smiley> smileys = Smileyhelper.getSmileys();
        for (Smiley smiley : smileys) {
            ImageView face = new ImageView(mContext);
            face.setImageResource(smiley.getResId());
            // The lambda captures this loop's smiley, so each tile reports its own face; with no
            // listener set, a tap does nothing.
            face.setOnClickListener(v -> {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onClickEmoji(smiley);
                }
            });
            page.addView(face, new LinearLayout.LayoutParams(size, size));
        }
        // The delete key is added after the loop, so it is always the last tile of the row, even
        // when the smiley list is empty.
        TextView del = new TextView(mContext);
        del.setText("⌫");
        del.setGravity(Gravity.CENTER);
        del.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onClickDel();
            }
        });
        page.addView(del, new LinearLayout.LayoutParams(size, size));
        // The page must be attached to the container here and returned as its own key, because
        // isViewFromObject matches a view by identity against this object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page returned by instantiateItem, so removing it detaches exactly the
        // view that was added.
        container.removeView((View) object);
    }

    public interface OnItemChildClickListener {
        void onClickDel();

        void onClickEmoji(Smiley emoji);
    }
}
