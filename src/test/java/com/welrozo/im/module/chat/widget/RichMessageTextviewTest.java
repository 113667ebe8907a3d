/*
 * Robolectric tests for RichMessageTextview. The first test builds a rich-text message from a text
 * item, an @-mention item and an image item. It checks that disPlayMsg renders them in order and
 * that each span's click reaches its target: web view, dial dialog, friend profile or the image
 * listener. The second test checks that an ImageClickableSpan's load callback fires once, even
 * when its drawable is requested again after loading.
 */
package com.welrozo.im.module.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.span.HttpURLSpan;
import com.welrozo.im.module.chat.span.ImageClickableSpan;
import com.welrozo.im.module.chat.span.NumberSpan;
import com.welrozo.im.module.chat.span.UserClickSpan;
import com.welrozo.im.module.contacts.friend.FriendInfoDetailActivity;
import com.welrozo.im.sdk.communication.course.bean.message.UCSAtMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSImageMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSTextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichMessageTextviewTest {

    @Test
    public void spansOpenWhatTheyShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UCSTextMessage text = new UCSTextMessage();
        text.setText("看 http://127.0.0.1/a 或打 13800000002 ");
        UCSRichTextItem textItem = new UCSRichTextItem();
        textItem.setText(text);
        UCSAtMessage at = new UCSAtMessage();
        at.setUserId(10002);
        at.setUserNick("李四");
        UCSRichTextItem atItem = new UCSRichTextItem();
        // The value type is set together with the matching payload; the text item keeps its
        // default type.
        atItem.setValueType(3);
        atItem.setAt(at);
        UCSImageMessage image = new UCSImageMessage();
        image.setImageUri("/sdcard/a.png");
        UCSRichTextItem imageItem = new UCSRichTextItem();
        imageItem.setValueType(1);
        imageItem.setImage(image);
        ArrayList<UCSRichTextItem> items = new ArrayList<>();
        items.add(textItem);
        items.add(atItem);
        items.add(imageItem);
        ChatMessage message = new ChatMessage();
        message.setContent(new UCSMessageRichText(items));

        RichMessageTextview view = new RichMessageTextview(activity);
        String[] imageClicked = new String[1];
        view.disPlayMsg(message, url -> imageClicked[0] = url);
        Spanned shown = (Spanned) view.getText();
        // The link and the number stay as typed, the mention becomes "@" plus the nickname, and
        // the image is a single object-replacement character (U+FFFC).
        assertEquals("看 http://127.0.0.1/a 或打 13800000002 @李四\uFFFC", shown.toString());

        // onClick is called directly on the span, with no touch event; the link opens the in-app
        // web view with the URL as its "url" extra.
        shown.getSpans(0, shown.length(), HttpURLSpan.class)[0].onClick(view);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welrozo.im.module.browser.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", web.getStringExtra("url"));

        // The number span first shows a dialog; only its call button fires ACTION_DIAL with a tel:
        // URI.
        shown.getSpans(0, shown.length(), NumberSpan.class)[0].onClick(view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mTVCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        ClickableSpan user = shown.getSpans(0, shown.length(), UserClickSpan.class)[0];
        user.onClick(view);
        Intent friend = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendInfoDetailActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(10002, friend.getIntExtra("user_id", 0));

        // The image span calls the listener passed to disPlayMsg with its URI instead of starting
        // an activity.
        shown.getSpans(0, shown.length(), ImageClickableSpan.class)[0].onClick(view);
        assertEquals("/sdcard/a.png", imageClicked[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadedImageIsDrawnWithoutLoadingAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "inline.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] loads = new int[1];
        // The 40x30 size matches the file, and the last argument is a callback counted on every
        // completed load.
        ImageClickableSpan span = new ImageClickableSpan(activity, file.getPath(), 40, 30, null, () -> loads[0]++);
        Wait.until(() -> loads[0] == 1);
        // the redraw after the load asks for the drawable again
        span.getDrawable();
        // Runs the main looper in 100 ms steps over ten rounds with short real sleeps, so any
        // second background load would have time to finish and post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Still exactly one load: the drawable from the first load is reused.
        assertEquals(1, loads[0]);
    }
}
