/*
 * Robolectric tests for the full-screen image pager opened from chat. Native graphics mode makes
 * bitmaps really encode and decode. Helpers write PNG files to the cache, optionally painted with
 * a QR code, and launch the pager through startThisActivityFromChat by capturing the intent a
 * plain host activity starts. Another helper drives the long-press dialog: it waits for the image
 * to load, long-presses it, then finds a list item by its text and clicks it. Collection tests
 * read the test server's collect store through Runtime.client() to check what was stored and to
 * fill it up to its limit.
 */
package com.welrozo.im.module.chat.viewer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welrozo.im.module.chat.ChatTestSupport;
import com.welrozo.im.module.chat.bean.CollectImageInfo;
import com.welrozo.im.module.collection.util.CollectNotChatMsgUtil;
import com.welrozo.im.module.collection.util.CollectStatueUtil;
import com.welrozo.im.module.contacts.choose.ChooseToForwardActivity;
import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.server.CollectStore;
import com.welrozo.imsdk.server.UploadServer;
import com.welrozo.imsdk.service.result.CollectResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import xyz.zpayh.hdimage.HDImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewPagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test acts as ChatTestSupport.ME, whose collect store the collection tests read
        // later.
        ChatTestSupport.login();
    }

    /**
     * Writes a 120x120 white PNG and returns its path, which is used as the image URI. When qrText
     * is given, every pixel is set from a QR matrix, so the image decodes back to that text.
     */
    private String picture(String name, String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qrText != null) {
            // Encoding at the bitmap's own size lines the matrix coordinates up one-to-one with
            // the pixels.
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 120, 120);
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 120; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the QR modules stay exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private ImageViewPagerActivity open(ArrayList<CollectImageInfo> images, String url) {
        // A throwaway host activity only captures the started intent; the pager is then built from
        // that intent, so it receives the extras the real launch would pass.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewPagerActivity.startThisActivityFromChat(chat, images, url, false);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
    }

    private Dialog longPress(ImageViewPagerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.imageViewPager_hackyViewpager);
        HDImageView image = pager.getChildAt(0).findViewById(R.id.mHDImageView);
        // The long press is only tried after the image reports it has loaded, and a dialog is
        // expected to follow.
        Wait.until(image::isImageLoaded);
        image.performLongClick();
        // getLatestDialog returns the most recently shown dialog; asserting non-null gives
        // clickItem a dialog to search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private void clickItem(Dialog dialog, String text) {
        RecyclerView list = dialog.findViewById(R.id.mRVDialogList);
        // The dialog's list is not laid out in tests, so it is measured at exactly 480 wide and at
        // most 800 high, then laid out, which creates its item children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.mTVItem)).getText().toString())) {
                child.performClick();
                return;
            }
        }
        // Fails the test, naming the item text that no row matched.
        throw new AssertionError("no item " + text);
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogTipsMessage);
        // Returns an empty string when the latest dialog has no tips message view, so polling with
        // equals never throws.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void pagesShowDotsOrCount() throws Exception {
        ArrayList<CollectImageInfo> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            three.add(new CollectImageInfo(picture("p" + i + ".png", null), ChatTestSupport.PEER, "李四", null));
        }
        // Opening at the second image's URI selects index 1, shown as "(2/3)".
        ImageViewPagerActivity activity = open(three, three.get(1).getImgUri());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.imageViewPager_hackyViewpager)).getCurrentItem());
        // With three images the dot indicator is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
        assertEquals("(2/3)", ((TextView) activity.findViewById(R.id.imageViewPager_text_count)).getText().toString());

        ArrayList<CollectImageInfo> twelve = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Appending "?" and the index gives twelve distinct URIs that all point at the same
            // file.
            twelve.add(new CollectImageInfo(three.get(0).getImgUri() + "?" + i, ChatTestSupport.PEER, "李四", null));
        }
        activity = open(twelve, twelve.get(0).getImgUri());
        // With twelve images the dots are hidden and the text count is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewPager_text_count).getVisibility());
    }

    @Test
    public void longPressForwardsAndSaves() throws Exception {
        ArrayList<CollectImageInfo> images = new ArrayList<>();
        images.add(new CollectImageInfo(picture("save.png", null), ChatTestSupport.PEER, "李四", null));
        ImageViewPagerActivity activity = open(images, images.get(0).getImgUri());

        clickItem(longPress(activity), app.getString(R.string.save_picture));
        // getSaveFilePath gives the target path for this URI. The toast marks that saving has
        // finished, and equal lengths show the whole file was copied.
        File saved = new File(activity.getSaveFilePath(images.get(0).getImgUri()));
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(new File(images.get(0).getImgUri()).length(), saved.length());

        // Each long press opens a new dialog, and the forward item starts the contact picker.
        clickItem(longPress(activity), app.getString(R.string.chatmsg_transpond_str));
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseToForwardActivity.class.getName(), forward.getComponent().getClassName());
    }

    @Test
    public void collectShowsTipThenToastThenLimit() throws Exception {
        ArrayList<CollectImageInfo> images = new ArrayList<>();
        images.add(new CollectImageInfo(picture("collect.png", null), ChatTestSupport.PEER, "李四", null));
        ImageViewPagerActivity activity = open(images, images.get(0).getImgUri());

        clickItem(longPress(activity), app.getString(R.string.collection));
        // The first collect shows a tip dialog and stores one item whose content includes the
        // sender's name.
        Wait.until(() -> dialogMessage().equals(app.getString(R.string.the_way_to_check_collection)));
        assertEquals(1, Runtime.client().getServer().collectStore.getItems(ChatTestSupport.ME).size());
        assertTrue(Runtime.client().getServer().collectStore.getItems(ChatTestSupport.ME).get(0).contains("李四"));

        clickItem(longPress(activity), app.getString(R.string.collection));
        // A second collect gives only the success toast, without the tip dialog.
        Wait.until(() -> app.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));

        CollectStore store = Runtime.client().getServer().collectStore;
        // Pads the store with empty JSON items up to MAX_COUNT, so the next collect is refused
        // with the limit dialog.
        while (store.getItems(ChatTestSupport.ME).size() < CollectStore.MAX_COUNT) {
            store.add(ChatTestSupport.ME, "{}", new CollectResult());
        }
        clickItem(longPress(activity), app.getString(R.string.collection));
        Wait.until(() -> dialogMessage().equals(app.getString(R.string.collect_has_reach_limit)));
    }

    @Test
    public void tooLargeAndFailedCollects() {
        // Built but never created; it only serves as the context for showCollectResult.
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class).get();
        AtomicInteger code = new AtomicInteger();
        StringBuilder huge = new StringBuilder("/sdcard/");
        // Grows the path in ten-character steps from the eight-character prefix until it is longer
        // than MAX_SIZE, so the collect is refused.
        while (huge.length() <= CollectStore.MAX_SIZE) {
            huge.append("0123456789");
        }
        CollectNotChatMsgUtil.collectImageFromUri(null, huge.toString(), ChatTestSupport.PEER, "李四", null, (c, r) -> code.set(c));
        Wait.until(() -> code.get() != 0);
        // The over-size collect reports code 1023, and showCollectResult turns that code into the
        // over-range dialog.
        assertEquals(1023, code.get());
        CollectStatueUtil.showCollectResult(activity, code.get());
        assertEquals(app.getString(R.string.collect_content_over_range), dialogMessage());

        // With the account's token expired, the next collect fails and is shown as the plain
        // failure toast.
        Runtime.client().getServer().expireToken(ChatTestSupport.ME);
        // Reset so the wait below only ends on the new callback's code.
        code.set(0);
        CollectNotChatMsgUtil.collectImageFromUri(null, "/sdcard/a.png", ChatTestSupport.PEER, "李四", null, (c, r) -> code.set(c));
        Wait.until(() -> code.get() != 0);
        CollectStatueUtil.showCollectResult(activity, code.get());
        assertEquals(app.getString(R.string.collect_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeInPictureIsOffered() throws Exception {
        // a received picture, as chat images arrive: over http
        UploadServer server = UploadServer.start(0, new File(picture("qr.png", "http://127.0.0.1/qr")).getParentFile());
        try {
            ArrayList<CollectImageInfo> images = new ArrayList<>();
            // The URL uses the port the server actually bound (port 0 asks for any free port) and
            // the file's name under /files.
            images.add(new CollectImageInfo("http://127.0.0.1:" + server.getPort() + "/files/qr.png", ChatTestSupport.PEER, "李四", null));
            ImageViewPagerActivity activity = open(images, images.get(0).getImgUri());

            // The identify item decodes the QR code and opens its text as an ACTION_VIEW URI.
            clickItem(longPress(activity), app.getString(R.string.identify_the_picture));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1/qr", view.getDataString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
