/*
 * Builds the chat screen's bottom panel, which holds a function pager (photo album, camera and
 * video) and an emoji pager. Both sub-panels are inflated and added in the constructors, but their
 * pager adapters are only attached once setChatIntent supplies a ChatIntent. Function items first
 * request runtime permissions through RxPermissions. They then open the photo library, start a
 * camera capture to a freshly generated file path, or launch the video recorder, each with a
 * request code so the hosting Activity receives the result. The view's Context is cast to Activity
 * throughout, so it must be hosted directly in an Activity.
 */
package com.welrozo.im.module.chat.secret.chat.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import cn.sdlt.city.R;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.simba.base.utils.SDCameraUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.UCSChat;
import com.welrozo.im.constants.Constants;
import com.welrozo.im.dialog.SelectCameraDialog;
import com.welrozo.im.module.chat.adapter.ChatEmojiPagerAdapter;
import com.welrozo.im.module.chat.adapter.ChatFunctionsPagerAdapter;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.video.VideoRecordActivity;
import com.welrozo.im.utils.CapturePhotoHelper;
import com.welrozo.im.utils.PermissionUtil;
import com.welrozo.im.utils.UploadFileUtils;

/**
 * 底部功能框，表情+图片+视频
 * 暂时不允许发送 文件
 */
public class SecretChatBottomView extends KPSwitchFSPanelLinearLayout {

    /**
     * Each indicator is looked up by the same mCircleIndicator id, but the lookup is scoped to its
     * own inflated layout, so the two do not collide.
     */
    FlycoPageIndicaor mCIFunction, mCIEmoji;
    ViewPager mVPFunction, mVPEmoji;
    /**
     * 功能框
     */
    View mViewFunction;
    /**
     * 表情框
     */
    View mViewEmoji;

    /**
     * Returns the whole inflated function panel, not its ViewPager, so callers act on the full
     * container.
     */
    public View getVPFunction() {
        return mViewFunction;
    }

    public View getVPEmoji() {
        return mViewEmoji;
    }

    public SecretChatBottomView(Context context) {
        super(context);
        initView();
    }

    public SecretChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Layouts are inflated with attachToRoot false and then added explicitly, so the function
     * panel comes before the emoji panel in child order.
     */
    void initView() {
        mViewFunction = LayoutInflater.from(getContext()).inflate(R.layout.chat_functions_layout, this, false);
        mCIFunction = mViewFunction.findViewById(R.id.mCircleIndicator);
        mVPFunction = mViewFunction.findViewById(R.id.mVPFunction);
        addView(mViewFunction);//功能框

        mViewEmoji = LayoutInflater.from(getContext()).inflate(R.layout.chat_emoji_layout, this, false);
        mCIEmoji = mViewEmoji.findViewById(R.id.mCircleIndicator);
        mVPEmoji = mViewEmoji.findViewById(R.id.mVPEmoji);
        addView(mViewEmoji);//表情框

        setBackgroundColor(getResources().getColor(R.color.activity_background));
    }

    /*****************************功能框相关*********************************/
    void initVPFunction() {//初始化功能框
        // When the session id equals the current user's uid, the session type is overwritten with
        // 4 on the shared ChatIntent, and later getSessionType calls see the new value. This needs
        // mChatIntent set, which setChatIntent guarantees by calling here after assigning it.
        if (mChatIntent.getSessionId() == UCSChat.getUid()) {
            mChatIntent.setSessionType(4);
        }
        ChatFunctionsPagerAdapter chatFunctionsPagerAdapter = new ChatFunctionsPagerAdapter(getContext(), -1);
        chatFunctionsPagerAdapter.setOnItemChildClickListener(bean -> {
            // Items are dispatched by their icon resource id; any other icon falls through with no
            // action.
            switch (bean.mImgResId) {
                case R.drawable.icon_photo_bg://点击相册
                    onClickPhoto();
                    break;
                case R.drawable.icon_camera_bg://点击拍摄
                    onClickCamera();
                    break;
            }
        });
        mVPFunction.setAdapter(chatFunctionsPagerAdapter);
        mCIFunction.setViewPager(mVPFunction);
    }

    /**
     * 点击开启视频会议
     */
    private void onClickMeeting() {
        // Without a registered event handler the click is silently ignored.
        if (mChatBottomViewEvent != null) {
            mChatBottomViewEvent.onClickOpenMeeting();
        }
    }

    /*****************************表情相关*********************************/
    private ChatEmojiPagerAdapter mChatEmojiPagerAdapter;
    /**
     * Cached so a listener set before setChatIntent can still be applied when initVPEmoji creates
     * the adapter later.
     */
    private ChatEmojiPagerAdapter.OnItemChildClickListener mOnItemChildClickListener;

    void initVPEmoji() {
        mChatEmojiPagerAdapter = new ChatEmojiPagerAdapter(getContext(), 0);
        mChatEmojiPagerAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        mVPEmoji.setAdapter(mChatEmojiPagerAdapter);
        mCIEmoji.setViewPager(mVPEmoji);
    }

    /**
     * 设置EmojiOnItem点击Listener
     */
    public void setOnEMojiClickListener(ChatEmojiPagerAdapter.OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
        // If the adapter already exists, it is updated directly; otherwise the stored listener is
        // picked up in initVPEmoji.
        if (mChatEmojiPagerAdapter != null) {
            mChatEmojiPagerAdapter.setOnItemChildClickListener(onItemChildClickListener);
        }
    }

    /*****************************相册*********************************/
    /**
     * 点击相册
     */
    @SuppressLint("CheckResult")
    public void onClickPhoto() {
        // Both storage permissions are requested together, and on denial the dialog is shown for
        // the write permission only.
        new RxPermissions((Activity) getContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {//有权限
                        // The chosen picture comes back to the host Activity under
                        // REQUEST_PHOTO_LIBRARY.
                        getCapturePhotoHelper().openPhotoLibrary(Constants.REQUEST_PHOTO_LIBRARY);
                    } else {
                        PermissionUtil.showCommonPermissionDialog(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
    }

    /*****************************相机*********************************/
    private String mCameraNewPhotoPath;

    /**
     * Read by the host after the REQUEST_IMAGE_CAPTURE result; it is null if the last startCamera
     * call threw.
     */
    public String getCameraNewPhotoPath() {
        return mCameraNewPhotoPath;
    }

    public void startCamera() {
        try {
            // A new path is generated on each capture, replacing the previous one, and the camera
            // writes its photo there.
            mCameraNewPhotoPath = UploadFileUtils.getNewUploadIconFilePath();
            SDCameraUtils.startCamera(getActivity(), mCameraNewPhotoPath, Constants.REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared on failure so the host never reads a path for a capture that did not start.
            mCameraNewPhotoPath = null;
        }
    }

    /*****************************CapturePhotoHelper*********************************/
    CapturePhotoHelper mCapturePhotoHelper;

    /**
     * Created lazily on first use and reused afterwards, so every photo-library call shares one
     * helper bound to the host Activity.
     */
    public CapturePhotoHelper getCapturePhotoHelper() {
        if (mCapturePhotoHelper == null) {
            mCapturePhotoHelper = new CapturePhotoHelper(getActivity());
        }
        return mCapturePhotoHelper;
    }

    /**
     * 获取当前Activity
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * 点击拍摄
     */
    private void onClickCamera() {
        // Position 0 takes a photo and 1 records video; any other position does nothing.
        SelectCameraDialog selectCameraDialog = new SelectCameraDialog(getActivity(), position -> {//相机选择  0 拍摄 1 视频
            switch (position) {
                case 0://拍摄
                    onClickStartCamera();
                    break;
                case 1://视频
                    onClickStartVideo();
                    break;
            }
        });
        selectCameraDialog.show();
    }

    /**
     * 启动 拍照
     */
    @SuppressLint("CheckResult")
    private void onClickStartCamera() {
        new RxPermissions(getActivity()).
                request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {//有权限
                        startCamera();
                    } else {
                        PermissionUtil.showCameraPermissionDialog(getActivity());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 打开录制
     */
    @SuppressLint("CheckResult")
    private void onClickStartVideo() {
        // Video needs storage, camera and microphone, and the combined result is true only when
        // all three are granted.
        new RxPermissions(getActivity()).
                request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {//有权限
                        openRecordVideoActivity();
                    } else {
                        PermissionUtil.showCameraPermissionDialog(getActivity());
                    }
                }, Throwable::printStackTrace);

    }

    private void openRecordVideoActivity() {
        Intent intent = new Intent(getContext(), VideoRecordActivity.class);
        // Started from the host Activity, so the recording result arrives in its onActivityResult
        // with REQUEST_VIDEO.
        getActivity().startActivityForResult(intent, Constants.REQUEST_VIDEO);
    }

    /**
     * 获取当前聊天模式
     */
    public int getSessionType() {
        // Throws NullPointerException if called before setChatIntent.
        return mChatIntent.getSessionType();
    }

    /*****************************ChatIntent*********************************/
    private ChatIntent mChatIntent;

    /**
     * 设置ChatIntent
     */
    public void setChatIntent(ChatIntent chatIntent) {
        // The intent must be stored before initVPFunction runs, because that method reads it. Each
        // call replaces both pager adapters.
        mChatIntent = chatIntent;
        initVPEmoji();
        initVPFunction();
    }

    /*************************** 发送事件 Event *********************************/
    private ChatBottomViewEvent mChatBottomViewEvent;

    /**
     * Callback the host implements to react to actions this panel cannot handle itself.
     */
    public interface ChatBottomViewEvent {
        /**
         * 开启视频会议
         */
        void onClickOpenMeeting();

    }

    /**
     * 设置 ChatBottomViewEvent
     */
    public void setChatBottomViewEvent(ChatBottomViewEvent chatBottomViewEvent) {
        // Passing null turns meeting clicks into no-ops, because onClickMeeting checks for it.
        mChatBottomViewEvent = chatBottomViewEvent;
    }
}
