/*
 * Tab-style host where fragments sit side by side in one container. Switching hides a fragment
 * rather than removing it, so each one keeps its state. Which fragment is visible is recorded only
 * in mCurrentShowFragment, and both showFragment and addFragment update it.
 */
package com.simba.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity showing one fragment at a time in the container replayLayoutId(). Fragments are kept by
 * tag: showing a tag again shows the kept fragment (its parameters reset from the argument) and
 * hides the one shown before.
 */
public abstract class ShowOneFragmentActivity<P> extends BaseActivity<P> {

    /**
     * An instance field, so it starts as null in a recreated activity even when the fragment
     * manager brings the fragments back.
     */
    private Fragment mCurrentShowFragment;

    /** The id of the container the fragments go into. */
    protected abstract int replayLayoutId();

    /** Makes the fragment for a tag seen the first time. */
    protected abstract Fragment createFragment(String tag, Object arg);

    /** Hands the argument to a kept fragment shown again. */
    protected abstract void resetFragmentParameters(Fragment fragment, Object arg);

    public void showFragment(String tag, Object arg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        // First use of a tag creates the fragment and adds it. On later uses the kept one is
        // refreshed with the new argument and shown.
        if (fragment == null) {
            fragment = createFragment(tag, arg);
            ft.add(replayLayoutId(), fragment, tag);
        } else {
            resetFragmentParameters(fragment, arg);
            ft.show(fragment);
        }
        // Only a different fragment is hidden, so showing the current tag again just refreshes its
        // parameters. For example, showing "b" while "a" is current shows b and hides a in one
        // transaction.
        if (mCurrentShowFragment != null && mCurrentShowFragment != fragment) {
            ft.hide(mCurrentShowFragment);
        }
        // Committing now applies the change before this method returns. Allowing state loss means
        // a switch after onSaveInstanceState does not throw.
        ft.commitNowAllowingStateLoss();
        mCurrentShowFragment = fragment;
    }

    /** Adds the fragment for a tag ahead of time, hidden unless nothing is shown yet. */
    public void addFragment(String tag, Object arg) {
        FragmentManager fm = getSupportFragmentManager();
        // An existing tag is left untouched: the argument is ignored and resetFragmentParameters
        // is not called.
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = createFragment(tag, arg);
        FragmentTransaction ft = fm.beginTransaction().add(replayLayoutId(), fragment, tag);
        // The first fragment added becomes the visible one; every later one is added already
        // hidden.
        if (mCurrentShowFragment == null) {
            mCurrentShowFragment = fragment;
        } else {
            ft.hide(fragment);
        }
        ft.commitNowAllowingStateLoss();
    }

    public Fragment getCurrentShowFragment() {
        return mCurrentShowFragment;
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
