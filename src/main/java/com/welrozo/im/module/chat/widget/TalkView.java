/*
 * Shows a speaker icon that blinks by fading its alpha from startPlayer until stopPlayer. Both
 * calls set the horizontal mirror from isMyTalk, so that field must be set before either call.
 */
package com.welrozo.im.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import cn.sdlt.city.R;

/**
 * Voice icon of an audio row; it blinks while its audio plays.
 */
public class TalkView extends AppCompatImageView {

    /**
     * The row is a sent message (the icon faces the other way).
     */
    public boolean isMyTalk;
    /**
     * The audio this view plays.
     */
    public String mAudioPath;

    public TalkView(Context context) {
        this(context, null);
    }

    public TalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.icon_speak_normal);
    }

    public void startPlayer() {
        setScaleX(isMyTalk ? -1 : 1);
        // The alpha swings between full and 0.2, taking 400 ms each way, and repeats until
        // clearAnimation in stopPlayer.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    public void stopPlayer() {
        setScaleX(isMyTalk ? -1 : 1);
        clearAnimation();
    }
}
