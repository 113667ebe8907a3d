// Stand-in for UMeng share's ShareAction and board: open() shows a dialog with the title and one
// button per addButton, in order. A button's text is the string resource named by its word (the
// word itself when there is none) and its icon the drawable or mipmap named by its icon; a tap
// closes the board and reports the button to the click callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private String text;
    private ShareBoardlistener listener;
    private Dialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platforms.add(platform);
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * UMeng shows the board as a grid panel at the bottom of the screen; this stub uses a plain
     * dialog with one full-width button per row.
     */
    public void open(ShareBoardConfig config) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(config.getShareboardBackgroundColor());
        TextView title = new TextView(activity);
        // Here withText also serves as the board title when the config has none; in UMeng it only
        // sets the shared text.
        title.setText(config.getTitleText() != null ? config.getTitleText() : text);
        title.setPadding(24, 24, 24, 24);
        content.addView(title);
        for (final SnsPlatform platform : platforms) {
            Button button = new Button(activity);
            button.setText(word(platform.mShowWord));
            button.setTag(platform.mKeyword);
            Drawable icon = icon(platform.mIcon);
            if (icon != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (listener != null) {
                        listener.onclick(platform, null);
                    }
                }
            });
            content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        board = new Dialog(activity);
        board.setContentView(scroll);
        board.show();
    }

    private String word(String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "string", activity.getPackageName());
        return id != 0 ? res.getString(id) : name;
    }

    private Drawable icon(String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "drawable", activity.getPackageName());
        if (id == 0) {
            id = res.getIdentifier(name, "mipmap", activity.getPackageName());
        }
        return id != 0 ? res.getDrawable(id, activity.getTheme()) : null;
    }
}
