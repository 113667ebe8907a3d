/*
 * Starts an activity for a result and passes that result to a callback, through a viewless
 * ResultFragment attached to the host activity under a fixed tag. The fragment hands out request
 * codes and keeps each callback until its result comes back.
 */
package com.welrozo.im.utils.activity;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welrozo.im.utils.activity.listener.OnActivityResult;

/**
 * 启动界面并把返回结果交给回调：结果经由附加在界面上的无视图Fragment返回
 */
public class ActivityInitiator {

    private static final String TAG = ActivityInitiator.class.getName();

    private final ResultFragment mFragment;

    private ActivityInitiator(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reusing the fragment found by tag keeps one per activity, so every start through it
        // shares one code counter and callback map.
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so a start can follow init right away.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    public static ActivityInitiator init(FragmentActivity activity) {
        return new ActivityInitiator(activity);
    }

    public void startActivityFromResult(Intent intent, OnActivityResult onActivityResult) {
        mFragment.start(intent, onActivityResult);
    }

    public static class ResultFragment extends Fragment {

        private final SparseArray<OnActivityResult> mCallbacks = new SparseArray<>();
        /**
         * Codes count up from 1 per fragment, so each pending start has its own key.
         */
        private int mNextRequestCode = 1;

        void start(Intent intent, OnActivityResult callback) {
            int requestCode = mNextRequestCode++;
            mCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            OnActivityResult callback = mCallbacks.get(requestCode);
            // The entry is removed before the callback runs, so each callback fires at most once.
            mCallbacks.remove(requestCode);
            // A code with no stored callback is ignored.
            if (callback != null) {
                callback.onActivityForResult(resultCode, data);
            }
        }
    }
}
