/*
 * Runs a caller's callback once a second on a static java.util.Timer, with the first tick at once.
 * stopCountDown must follow startCountDown, since it uses the timer and task that call stored.
 */
package com.welrozo.im.module.chat.secret.helper;

import java.util.Timer;
import java.util.TimerTask;

public class SecretChatTimerHelper {

    private static TimerTask sTimerTask;
    private static Timer sTimer;

    private static final int PERIOD = 1000;

    public static void startCountDown(CountDownListener countDownListener) {
        sTimer = new Timer();
        sTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread, so any UI work in the listener
                // has to be handed to the main thread.
                countDownListener.onCountDown();
            }
        };

        sTimer.schedule(sTimerTask, 0, PERIOD);
    }

    public static void stopCountDown() {
        sTimer.cancel();
        sTimerTask.cancel();
        sTimer = null;
        sTimerTask = null;
    }

    public interface CountDownListener{
        void onCountDown();
    }
}
