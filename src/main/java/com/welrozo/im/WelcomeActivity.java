/*
 * Splash screen that requests storage permissions, then routes the user onward after a short
 * delay. Once the permissions are granted, it starts the X5 web environment and posts a delayed
 * message to a handler. The handler shows the guide screen once when both flags allow it.
 * Otherwise it opens the main screen for auto-login users or the login flow for everyone else,
 * then finishes. onDestroy drops the permission subscription and any pending message, so no
 * routing happens after the screen is gone.
 */
package com.welrozo.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDScreenUtils;
import com.simba.base.utils.SDToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.welrozo.account.UCSAccount;
import com.welrozo.im.module.account.AccountFragmentHelper;
import com.welrozo.im.module.main.MainActivity;
import com.welrozo.im.utils.VersionReadSharePrefsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity{
    private Context mContext;
    private Handler mHandler;
    private CompositeDisposable mCompositeDisposable;
    /**
     * 2 * 1000 = 2000 ms wait between init and routing.
     */
    private long delayMillis = 2*1000;

    @BindView(R.id.mIvWelcome)
    ImageView mIvWelcome;

    public static void  startThisActivity(Context context){
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initPresenter() {
        mContext = this;
        mCompositeDisposable = new CompositeDisposable();
        // The message content is ignored; any message it receives triggers routing.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The guide opens only if the resource flag and the stored flag are both true. The
                // flag is cleared before the guide opens, so it shows once.
                if(getResources().getBoolean(R.bool.is_open_guide_activity) && VersionReadSharePrefsUtil.isShowNewVersionGuid()){
                    VersionReadSharePrefsUtil.setShowNewVersionGuid(false);
                    GuideActivity.startThisActivity(mContext);
                    finish();
                    return;
                }
                // Auto-login goes straight to the main screen; everyone else is sent to the login
                // flow.
                boolean isAutoLogin = UCSAccount.isAutoLogin(mContext);
                if(isAutoLogin){
                    MainActivity.startThisActivity(mContext);
                }else{
                    AccountFragmentHelper.startLoginCloseAll(mContext);
                }
                finish();
            }
        };
    }

    @Override
    protected void initView() {
        hideBottomUIMenu();
        // Height over width: 2340/1080 ≈ 2.17 exceeds 1.84 and crops, while 1920/1080 ≈ 1.78
        // stretches the image to fit.
        double screenScale = (SDScreenUtils.getScreenHeight() * 1.0) / SDScreenUtils.getScreenWidth();
        if(screenScale > 1.84){
            mIvWelcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            mIvWelcome.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        setSwipeBackEnable(false);
    }

    /**
     * used to hide bottom menu
     */
    protected void hideBottomUIMenu() {
        //hide bottom menu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Replaces the window's systemUiVisibility with only the hide-navigation flag.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    @Override
    protected void initData() {
        // RxPermissions emits a single combined result for both permissions, true only when both
        // are granted. The result is handled on the main thread because the branches show toasts
        // and finish the activity.
        mCompositeDisposable.add(new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        // If either permission is refused, the app shows a toast and closes the
                        // splash screen without routing.
                        if (granted) {
                            doInitData();
                        } else {
                            SDToastUtils.showLongToast(R.string.init_permission_fail);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SDToastUtils.showLongToast(R.string.init_permission_fail);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    private void doInitData(){

        // Starts X5 with no callback, so routing does not wait for it to finish.
        QbSdk.initX5Environment(getApplicationContext(), null);
        // mHandler is nulled in onDestroy; the check skips posting once the activity is destroyed.
        if(mHandler != null){
            mHandler.sendEmptyMessageDelayed(0, delayMillis);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any permission request still pending, so its callbacks cannot act on a destroyed
        // activity.
        mCompositeDisposable.dispose();
        if(mHandler != null){
            // Passing null removes every pending message, including the delayed routing message.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
