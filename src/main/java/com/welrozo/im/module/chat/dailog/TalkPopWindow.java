/*
 * Drives hold-to-talk voice messages. The owner calls showMenuWindow and audioStart when the
 * finger goes down, setSendStatus as it moves, and audioFinish and hideWindow when it lifts;
 * audioFinish decides between sending, discarding as cancelled, discarding as too short, or
 * reporting an error. A single MediaRecorder and output file live between audioStart and
 * audioFinish, and release always frees the recorder and sets it to null, so a second finish does
 * nothing. A main-thread timer posted at start reports the 60 s limit to the listener.
 */
package com.welrozo.im.module.chat.dailog;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.utils.helper.FileHelper;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-talk recorder: records the microphone into the audio folder while its popup shows; a
 * finished recording of at least one second that was not cancelled (finger slid up) goes to the
 * listener. A recording stops by itself after 60 s (timeout).
 */
public class TalkPopWindow {

    /**
     * 60 seconds in milliseconds, the delay before the timeout callback fires; MIN_TIME is the
     * shortest recording that is sent.
     */
    private static final long MAX_TIME = 60 * 1000;
    private static final long MIN_TIME = 1000;

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private TextView mTVTips;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean isSend = true;
    private RecorderFinishListener mRecorderFinishListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted when recording starts and removed in audioFinish; it only tells the listener, and the
     * recorder keeps running until audioFinish is called.
     */
    private final Runnable mTimeout = () -> {
        if (mRecorderFinishListener != null) {
            mRecorderFinishListener.timeout();
        }
    };

    public TalkPopWindow(Activity activity) {
        mActivity = activity;
    }

    public void setRecorderFinishListener(RecorderFinishListener listener) {
        mRecorderFinishListener = listener;
    }

    public void showMenuWindow(View anchor) {
        // The popup and its tip text are made once and then reused for every recording.
        if (mPopupWindow == null) {
            mTVTips = new TextView(mActivity);
            mTVTips.setTextColor(Color.WHITE);
            mTVTips.setBackgroundColor(Color.parseColor("#99000000"));
            int padding = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
            mTVTips.setPadding(padding, padding, padding, padding);
            mPopupWindow = new PopupWindow(mTVTips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Before the first call to this method mTVTips is null, so setSendStatus changes no text
        // until the popup exists.
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void initViewValue() {
        setSendStatus(true);
    }

    /**
     * @return whether recording started; without the microphone the listener hears noAllowPermission
     */
    public boolean audioStart() {
        try {
            // Every recording gets a new file named after the current time in milliseconds, in the
            // audio folder from FileHelper.
            mFile = new File(FileHelper.getAudioFilePath(), System.currentTimeMillis() + ".amr");
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // Any failure here, including a denied microphone, frees the recorder and is reported
            // as noAllowPermission; the timer is not started.
            e.printStackTrace();
            release();
            if (mRecorderFinishListener != null) {
                mRecorderFinishListener.noAllowPermission();
            }
            return false;
        }
        // The start time uses the elapsed-realtime clock, which counts from boot and is not
        // changed by wall-clock adjustments.
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTimeout, MAX_TIME);
        return true;
    }

    public void audioFinish() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mTimeout);
        // The length is measured before stop; pressing at 10,000 ms and releasing at 10,600 ms
        // gives 600 ms.
        long time = SystemClock.elapsedRealtime() - mStartTime;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // can happen on a very short press; the partial file is deleted and an error reported.
            mRecorder.stop();
        } catch (RuntimeException e) {
            release();
            mFile.delete();
            if (mRecorderFinishListener != null) {
                mRecorderFinishListener.recorderFinishError();
            }
            return;
        }
        release();
        // A release while the finger is slid up discards the recording with no callback to the
        // listener.
        if (!isSend) {
            mFile.delete();
            return;
        }
        // For example 600 ms is under the 1000 ms minimum, so the file is deleted and a
        // short-recording toast is shown instead of a callback.
        if (time < MIN_TIME) {
            mFile.delete();
            SDToastUtils.showShortToast(R.string.talk_too_short);
            return;
        }
        if (mRecorderFinishListener != null) {
            try {
                // The file is complete here because the recorder has already been stopped and
                // released; an IOException thrown by the listener is turned into
                // recorderFinishError.
                mRecorderFinishListener.recorderFinish(mFile.getPath(), time, mFile.length());
            } catch (IOException e) {
                mRecorderFinishListener.recorderFinishError();
            }
        }
    }

    /**
     * Setting the field to null is what makes a later audioFinish return early.
     */
    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void hideWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * @param isSend false while the finger is above the button: releasing then cancels
     */
    public void setSendStatus(boolean isSend) {
        // The flag is read by audioFinish, so the last value set before the release decides
        // between sending and cancelling.
        this.isSend = isSend;
        if (mTVTips != null) {
            mTVTips.setText(isSend ? R.string.talk_slide_up_cancel : R.string.talk_release_cancel);
        }
    }

    public interface RecorderFinishListener {
        /**
         * @param millis the length in milliseconds
         */
        void recorderFinish(String filePath, long millis, long fileSize) throws IOException;

        void recorderFinishError();

        void noAllowPermission();

        void timeout();
    }
}
