/*
 * Shows a full-screen, swipeable image viewer. One of three static starters packs the image list
 * and the tapped image into the Intent: plain paths or URLs, or chat image records that carry
 * sender details. initData reads these extras, builds the URL list, picks the start page and
 * chooses between a dot indicator and a "(n/total)" counter. SamplePagerAdapter inflates one page
 * per URL and binds it through a ViewHolder. A tap on a page closes the viewer, and a long press
 * opens a menu to forward, save, collect, or act on a decoded QR code. The page-change callbacks
 * keep the counter and swipe-back in step with the current page.
 */
package com.welrozo.im.module.chat.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.simba.base.BaseActivity;
import com.simba.base.eventbus.SDEventManager;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDEmptyUtils;
import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.SDImageUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.chat.bean.CollectImageInfo;
import com.welrozo.im.module.chat.utils.ChatFileUtil;
import com.welrozo.im.module.collection.dialog.CollectImageDialog;
import com.welrozo.im.module.collection.dialog.DialogListBean;
import com.welrozo.im.module.collection.util.CollectNotChatMsgUtil;
import com.welrozo.im.module.collection.util.CollectStatueUtil;
import com.welrozo.im.module.contacts.choose.ChooseToForwardActivity;
import com.welrozo.im.sdk.communication.course.bean.collect.BaseCollectContent;
import com.welrozo.im.sdk.communication.course.bean.collect.CollectImageContent;
import com.welrozo.im.sdk.communication.course.bean.collect.RichImageBean;
import com.welrozo.im.utils.CustomVersionUtil;
import com.welrozo.im.utils.helper.FileHelper;
import com.welrozo.im.utils.helper.InternalProtocolHelper;
import com.uuzuche.lib_zxing.QRCodeDecodeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.hdimage.HDImageView;

public class ImageViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The starters and initData must use these same keys for the extras to match.
     */
    public static final String IMAGE_URLS = "imgUrlS";
    public static final String IMAGE_URL = "imgUrl";
    public static final String COLLECT_ID = "collect_id";
    public static final String COLLECT_IMAGE_INFO = "collect_image_info";
    public static final String IS_FROM_CHAT = "is_from_chat";
    public static final String IS_SECRET_CHAT = "is_secret_chat";

    /**
     * This is the pager's data in page order. For chat launches it is built from
     * collectImageInfos, so index i names the same image in both lists.
     */
    private ArrayList<String> urls = null;
    /**
     * Set only when isFromChat is true; otherwise it stays null.
     */
    ArrayList<CollectImageInfo> collectImageInfos = null;
    private String url;
    /**
     * Only the collection starter sets this; a non-empty value hides the collect menu item.
     */
    private String collectId;
    boolean isFromChat;

    /**
     * The page total shown in the counter; it stays 1 when urls is null.
     */
    int count = 1;
    /**
     * The position of the tapped image within urls; -1 means no match, and the pager then opens on
     * the first page.
     */
    int index = -1;

    private ViewPager mViewPager;
    private CirclePageIndicator indicator;
    private TextView msgCountText;

    /**
     * 从非聊天界面启动
     */
    public static void startThisActivity(Context context, ArrayList<String> list, String imgUrl) {
        // IS_FROM_CHAT false makes initData read the plain IMAGE_URLS list; no collect id is set,
        // so the collect item can appear.
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra(IS_FROM_CHAT, false);
        intent.putExtra(IMAGE_URLS, list);
        intent.putExtra(IMAGE_URL, imgUrl);
        context.startActivity(intent);
    }

    /**
     * 从收藏界面启动
     */
    public static void startThisActivityFromCollect(Context context, String collectId, ArrayList<String> list, String imgUrl) {
        // IS_FROM_CHAT is left unset, which initData reads as false; the collect id hides the
        // collect menu item.
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra(COLLECT_ID, collectId);
        intent.putExtra(IMAGE_URLS, list);
        intent.putExtra(IMAGE_URL, imgUrl);
        context.startActivity(intent);
    }

    /**
     * 从聊天界面启动
     */
    public static void startThisActivityFromChat(Context context, ArrayList<CollectImageInfo> list, String imgUrl, boolean isSecret) {
        // The records carry sender details used when collecting; isSecret turns off the long-press
        // menu.
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra(IS_SECRET_CHAT, isSecret);
        intent.putExtra(IS_FROM_CHAT, true);
        intent.putExtra(COLLECT_IMAGE_INFO, list);
        intent.putExtra(IMAGE_URL, imgUrl);
        context.startActivity(intent);
    }

    @Override
    public void doBeforeSetContentView(Bundle savedInstanceState) {
        super.doBeforeSetContentView(savedInstanceState);
    }

    @Override
    protected void setStatusBarColor() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // Hides the status bar while images are shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        mViewPager = findViewById(R.id.imageViewPager_hackyViewpager);
        msgCountText = findViewById(R.id.imageViewPager_text_count);
        indicator = findViewById(R.id.indicator);
    }

    @Override
    protected void initData() {
        SDEventManager.register(this);
        url = getIntent().getStringExtra(IMAGE_URL);
        isFromChat = getIntent().getBooleanExtra(IS_FROM_CHAT, false);
        collectId = getIntent().getStringExtra(COLLECT_ID);
        if (isFromChat) {
            // This unchecked cast depends on startThisActivityFromChat having stored an ArrayList
            // of CollectImageInfo.
            collectImageInfos = (ArrayList<CollectImageInfo>) getIntent().getSerializableExtra(COLLECT_IMAGE_INFO);
            urls = new ArrayList<>();
            for (int i = 0; i < collectImageInfos.size(); i++) {
                // Appending in record order keeps urls and collectImageInfos index-aligned.
                urls.add(collectImageInfos.get(i).getImgUri());
            }
        } else {
            urls = (ArrayList<String>) getIntent().getSerializableExtra(IMAGE_URLS);
        }
        /* url不能为空 */
        if (SDEmptyUtils.isEmpty(urls)) {
            // finish only schedules closing, and the method keeps running; the adapter reports
            // zero pages for an empty list.
            finish();
        }

        mViewPager.setAdapter(new SamplePagerAdapter(urls, this));
        if (urls != null) {
            count = urls.size();
            // For example, 12 images show the "(1/12)" text instead of 12 dots, while 9 images
            // show dots.
            if (count >= 10) {
                indicator.setVisibility(View.GONE);
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                msgCountText.setVisibility(View.GONE);
            }
            for (int i = 0; i < urls.size(); i++) {
                // The first exact string match wins, so with duplicate URLs the earliest copy is
                // opened.
                if (url.equals(urls.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        // The indicator is bound after the adapter is set, so it can read the page count.
        indicator.setViewPager(mViewPager);
        if (index != -1) {
            // For example, a match at index 2 of 5 opens the third page and shows "(3/5)".
            mViewPager.setCurrentItem(index);
            msgCountText.setText(String.format("(%s/%s)", index + 1, count));
        } else {
            msgCountText.setText(String.format("(%s/%s)", 1, count));
        }
        indicator.invalidate();
    }

    @Override
    public void initListener() {
        // Page events from the pager and from the indicator are both routed to this activity's
        // callbacks.
        mViewPager.addOnPageChangeListener(this);
        indicator.setOnPageChangeListener(this);
    }

    /**
     * Creates one fresh page view per position with no reuse; destroyItem removes pages the pager
     * drops.
     */
    class SamplePagerAdapter extends PagerAdapter {

        public int mSize = 0;
        private ArrayList<String> urls;
        private LayoutInflater inflater;
        public Activity activity;

        public SamplePagerAdapter(ArrayList<String> urls, Activity activity) {
            this.urls = urls;
            // The size is fixed here, so later changes to the list are not reflected in getCount.
            mSize = !SDEmptyUtils.isEmpty(urls) ? urls.size() : 0;
            this.activity = activity;
            inflater = LayoutInflater.from(ImageViewPagerActivity.this);
        }


        @Override
        public int getCount() {
            return mSize;
        }


        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is not attached here because the container.addView call below adds it at
            // full size.
            View view = inflater.inflate(R.layout.pager_image, container, false);
            // The holder binds its views in its constructor. It stays reachable through the
            // listeners the binding attaches to the page.
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.activity = this.activity;
            String imgUrl = urls.get(position);
            viewHolder.imgUrl = imgUrl;
            viewHolder.position = position;
            /* 需要判断是否是gif */
            if (imgUrl.endsWith(".gif")) {
                viewHolder.mGifImageView.setVisibility(View.VISIBLE);
                viewHolder.mHDImageView.setVisibility(View.GONE);
                GlideUtils.loadImage(viewHolder.mGifImageView, imgUrl);
            } else {
                viewHolder.mGifImageView.setVisibility(View.GONE);
                viewHolder.mHDImageView.setVisibility(View.VISIBLE);
                if (imgUrl.startsWith("http")) {
                    viewHolder.mHDImageView.setImageURI(imgUrl);
                } else {
                    viewHolder.mHDImageView.setImageURI("file://" + imgUrl);
                }
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view returned by instantiateItem is itself the key object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * An inner class, so the handlers can use the activity's intent, strings, collectId and
     * collectImageInfos.
     */
    class ViewHolder {


        /**
         * 图片地址
         */
        String imgUrl;

        /**
         * 图片在列表中的位置
         */
        int position;

        /**
         * 识别出的二维码内容
         */
        String qrCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The adapter assigns this after construction; onClickViews checks it for null first.
         */
        public Activity activity;
        @BindView(R.id.fl_image_content)
        FrameLayout mImageViewContent;
        @BindView(R.id.mHDImageView)
        HDImageView mHDImageView;
        @BindView(R.id.mGifImageView)
        ImageView mGifImageView;

        @OnClick({R.id.fl_image_content, R.id.mHDImageView, R.id.mGifImageView})
        public void onClickViews() {
            if (activity != null) {
                activity.finish();
            }
        }

        @OnLongClick({R.id.mHDImageView, R.id.mGifImageView})
        public boolean onLongClickViews() {
            // In secret chats the long press is consumed and no menu is shown.
            if (getIntent().getBooleanExtra(IS_SECRET_CHAT, false)) {
                return true;
            }
            List<DialogListBean> list = new ArrayList<>();
            DialogListBean forwardMessage = new DialogListBean();
            forwardMessage.setItemContent(getString(R.string.chatmsg_transpond_str));
            forwardMessage.setTextColor(R.color.tm_blue);
            list.add(forwardMessage);
            DialogListBean saveCopy = new DialogListBean();
            saveCopy.setItemContent(getString(R.string.save_picture));
            saveCopy.setTextColor(R.color.tm_blue);
            list.add(saveCopy);
            // The collect item appears only when the feature is on and the viewer was not opened
            // from the collection.
            if (CustomVersionUtil.isOpenCollection()&&SDTextUtil.isEmpty(collectId)) {
                DialogListBean collect = new DialogListBean();
                collect.setItemContent(getString(R.string.collection));
                collect.setTextColor(R.color.tm_blue);
                list.add(collect);
            }
            CollectImageDialog dialog = new CollectImageDialog(ImageViewPagerActivity.this, list);
            dialog.show();

            // QR scanning runs only for non-gif images, because it reads from the HDImageView
            // source.
            if (imgUrl.endsWith(".gif")) {
                //do nothing
            } else {
                showQRCodeItem(dialog);
            }

            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dialog.dismiss();
                    // Menu items are identified by their displayed text, so these comparisons must
                    // use the same string resources that built the list.
                    if (adapter.getItem(position) instanceof DialogListBean) {
                        DialogListBean item = (DialogListBean) adapter.getItem(position);
                        if (item == null) return;
                        String content = item.getItemContent();
                        if (getString(R.string.chatmsg_transpond_str).equals(content)) {
                            if (imgUrl.endsWith(".gif")) {
                                // Forwarding needs the loaded image because the width and height
                                // are read from the view; until then, a toast asks the user to
                                // wait.
                                if (mGifImageView.getVisibility() != View.VISIBLE || mGifImageView.getDrawable() == null) {
                                    SDToastUtils.showShortToast(R.string.image_is_loading_please_hold_on);
                                    return;
                                }
                            } else if (!mHDImageView.isImageLoaded()) {
                                SDToastUtils.showShortToast(R.string.image_is_loading_please_hold_on);
                                return;
                            }


                            List<BaseCollectContent> list = new ArrayList<>();
                            CollectImageContent imageContent = new CollectImageContent();
                            imageContent.setMessageType(7);
                            RichImageBean imageBean = new RichImageBean();
                            imageBean.setImageUri(imgUrl);
                            // Yields {0, 0} when neither view has something to measure.
                            int[] imageWidthAndHeight = getImageWidthAndHeight();
                            imageBean.setImageWidth(imageWidthAndHeight[0]);
                            imageBean.setImageHeight(imageWidthAndHeight[1]);
                            imageContent.setImage(imageBean);
                            list.add(imageContent);
                            ChooseToForwardActivity.startForwardCollect(ImageViewPagerActivity.this, list);
                        } else if (getString(R.string.save_picture).equals(content)) {
                            // The save path is derived from the file name of the image's URL.
                            String saveFile = getSaveFilePath(imgUrl);
                            ChatFileUtil.copyImage(ImageViewPagerActivity.this, imgUrl, saveFile);
                        } else if (getString(R.string.collection).equals(content)) {
                            if (isFromChat) {
                                // 按图片位置取发送者信息，而不是按菜单项位置
                                int imagePosition = ViewHolder.this.position;
                                CollectNotChatMsgUtil.collectImageFromUri(
                                        ImageViewPagerActivity.this, imgUrl, collectImageInfos.get(imagePosition).getSenderId(),
                                        collectImageInfos.get(imagePosition).getSenderName(), collectImageInfos.get(imagePosition).getSenderAvatar(), (code, message) -> doCompleteCollect(code));
                            } else {
                                // Outside chat, the collected image is attributed to the current
                                // user.
                                CollectNotChatMsgUtil.collectImageFromUri(
                                        ImageViewPagerActivity.this, imgUrl, (int) UCSChat.getUid(),
                                        UCSChat.getUserInfoEntity().getNickName(), UCSChat.getUserInfoEntity().getAvatar(), (code, message) -> doCompleteCollect(code));
                            }
                        } else if (getString(R.string.identify_the_picture).equals(content)) {
                            // qrCode is set by the decoding callback, which is also what adds this
                            // menu item.
                            InternalProtocolHelper.doAction(ImageViewPagerActivity.this.getActivity(), qrCode);
                        }
                    }
                }
            });

            // Returning true consumes the press, so onClickViews does not also close the viewer.
            return true;
        }

        /**
         * Returns {width, height}: the source size when the HDImageView is shown, otherwise the
         * gif drawable's size, and {0, 0} when neither applies.
         */
        final int[] getImageWidthAndHeight() {
            int[] widthAndHeight = new int[2];
            if (mHDImageView.getVisibility() == View.VISIBLE) {
                widthAndHeight[0] = mHDImageView.getSourceWidth();
                widthAndHeight[1] = mHDImageView.getSourceHeight();

            } else if (mGifImageView.getVisibility() == View.VISIBLE && mGifImageView.getDrawable() != null) {
                widthAndHeight[0] = getDrawableWidth(mGifImageView.getDrawable());
                widthAndHeight[1] = getDrawableHeight(mGifImageView.getDrawable());
            }
            return widthAndHeight;
        }

        private void showQRCodeItem(CollectImageDialog dialog) {
            Bitmap result = null;
            try {
                // If reading fails, the stack trace is printed and the null bitmap is still handed
                // to the decoder.
                result = SDImageUtils.getBitmapFormUri(getActivity(), mHDImageView.getImageSource().getUri());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // When a code is decoded, the callback stores its text and inserts the identify item
            // at the top of the open dialog.
            QRCodeDecodeUtil.decodeQrCode(result, qrCode -> {
                ViewHolder.this.qrCode = qrCode;
                List<DialogListBean> qrCodeItems = new ArrayList<>();
                DialogListBean qrCodeItem = new DialogListBean();
                qrCodeItem.setItemContent(getString(R.string.identify_the_picture));
                qrCodeItem.setTextColor(R.color.tm_blue);
                qrCodeItems.add(qrCodeItem);
                dialog.addData(0,qrCodeItems);
            });

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // For example, index 4 of 7 pages shows "(5/7)".
        msgCountText.setText(String.format("(%s/%s)", index + 1, count));
        // Swipe-back is enabled only on the first page, so on later pages a horizontal swipe turns
        // the page instead of closing the screen.
        if (index == 0) {
            setSwipeBackEnable(true);
        } else {
            setSwipeBackEnable(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void fitsSystemWindows() {
    }

    /**
     * Tries the intrinsic width, then the minimum width, then the current bounds, taking the first
     * positive value. For example, a drawable with intrinsic width -1 and minimum 0 falls back to
     * its bounds.
     */
    private int getDrawableWidth(Drawable drawable) {
        int v = drawable.getIntrinsicWidth();
        if (v > 0) {
            return v;
        }
        v = drawable.getMinimumWidth();
        if (v > 0) {
            return v;
        }
        return drawable.getBounds().width();
    }

    private int getDrawableHeight(Drawable drawable) {
        int v = drawable.getIntrinsicHeight();
        if (v > 0) {
            return v;
        }
        v = drawable.getMinimumHeight();
        if (v > 0) {
            return v;
        }
        return drawable.getBounds().height();
    }

    /**
     * 获取图片的保存路径
     *
     * @param fileName 文件名
     * @return 图片保存的路径
     */
    final String getSaveFilePath(String fileName) {
        // The file is placed in an "/image" folder resolved by FileHelper, using the name that
        // SDFileUtils extracts from the URL.
        return FileHelper.getSaveFile(this, "/image", SDFileUtils.getFileName(fileName)).getPath();
    }

    /**
     * Both collect paths report here; only the result code is passed on to show the outcome.
     */
    public void doCompleteCollect(int code) {
        CollectStatueUtil.showCollectResult(this, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        SDEventManager.unregister(this);
    }
}
