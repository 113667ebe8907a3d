// Stands in for RxPermissions 0.9+ (com.tbruyelle.rxpermissions2), not on Maven Central: asks
// Android for runtime permissions through a headless fragment and reports the answer as an
// Observable<Boolean> (true when every permission is granted).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final PermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
        // Only a FragmentActivity gets a helper fragment here, so for any other Activity a request
        // that still needs a permission emits false without asking. The library's 0.9 line asks
        // from any Activity.
        mFragmentManager = activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
        mFragment = mFragmentManager == null ? null : getFragment(mFragmentManager);
    }

    private static PermissionsFragment getFragment(FragmentManager fm) {
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once every permission is granted, false when any is refused. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            if (mFragment == null) {
                return Observable.just(false);
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            String[] asked = missing.toArray(new String[0]);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!mFragment.isAdded() && !mFragmentManager.isDestroyed()) {
                    mFragmentManager.executePendingTransactions();
                }
                mFragment.ask(asked, subject);
            });
            return subject.take(1);
        });
    }

    public static class PermissionsFragment extends Fragment {

        private final List<PublishSubject<Boolean>> mPending = new ArrayList<>();

        void ask(String[] permissions, PublishSubject<Boolean> subject) {
            if (!isAdded()) {
                subject.onNext(false);
                subject.onComplete();
                return;
            }
            mPending.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || mPending.isEmpty()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Results go to the oldest pending request in order; the library keys its pending
            // subjects by permission name instead.
            PublishSubject<Boolean> subject = mPending.remove(0);
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
