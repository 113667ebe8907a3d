/*
 * Declares the callbacks through which video playback state is reported (play, buffering, a stop
 * caused by an external error, and the first rendered frame), and nests a frame layout that shows
 * or removes a loading overlay.
 */
package com.welrozo.im.module.video.widget.fenster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.sdlt.city.R;

public interface FensterVideoStateListener {

    void onPlay();

    void onBuffer();

    /**
     *  出现外部错误时停止
     * @param errorCode  错误码
     */
    boolean onStopWithExternalError(int errorCode);

    class FensterLoadingView extends FrameLayout {
        public FensterLoadingView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FensterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // This runs after the XML children are attached, so the loading layout is appended
            // after any children declared in XML.
            LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        }

        public void show(){
            setVisibility(VISIBLE);
        }

        public void hide(){
            setVisibility(GONE);
        }
    }

    void onFirstVideoFrameRendered();

}
