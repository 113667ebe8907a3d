/*
 * Walks the app from its launcher activity through at most six screens. Each pass builds the
 * activity the previous one started, prints its visible texts and saves a 1080×1920 PNG. It then
 * taps the guide's enter button, or fills and submits the login form, and waits for the next
 * started activity. The screen counter lives across passes, so file names keep rising.
 */
package cn.sdlt.city;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.simba.versionUpdate.server.UpdateServer;

import com.welrozo.conference.server.ConfServer;
import com.welrozo.im.sdk.IMTestSupport;
import com.welrozo.imsdk.server.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: launches the manifest's LAUNCHER activity under Robolectric with the stand-ins
 * running, goes forward as a user would (grant storage, log in, reach the main tabs), prints each
 * screen's texts and saves it as target/start-N.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Count of screens saved so far. show pre-increments it, so the first file is start-1.png.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // Granted before any activity starts, so the launcher screen finds storage access already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The stand-ins on 127.0.0.1, at the ports the app's settings name.
        new UpdateServer(18093).setLatestVersion(1, "1.0", "", "");
        UploadServer.start(18091, new File(app.getCacheDir(), "upload"));
        ConfServer.start(18089);
        IMTestSupport.connect();
        // Resolves the manifest's launcher activity. If there is none, the loop below never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Runs six passes at most, and stops early when a screen starts nothing new.
        for (int step = 0; step < 6 && intent != null; step++) {
            // The component's class name is loaded and checked as an Activity subclass. setup
            // drives the activity through create, start and resume, so its views exist before they
            // are read.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Wait.until(() -> true);
            show(activity);
            View enter = activity.findViewById(R.id.mBtnGuideEnter);
            View login = activity.findViewById(R.id.mBtnLogin);
            // The guide's enter button wins when both buttons are present. A screen with neither
            // is only shown and waited on.
            if (enter != null) {
                enter.performClick();
            } else if (login != null) {
                ((EditText) activity.findViewById(R.id.mEtAccount)).setText("zhangsan");
                ((EditText) activity.findViewById(R.id.mEtPassword)).setText("123456");
                System.out.println("> log in as zhangsan");
                login.performClick();
            }
            final Activity current = activity;
            // The 8000 ms cutoff is below Wait's own 10000 ms limit, so a screen that never moves
            // ends the wait normally instead of failing the run.
            long end = System.currentTimeMillis() + 8000;
            // peek leaves the recorded intent in place, so the next line can still take it.
            Wait.until(() -> current.isFinishing() || shadowOf(app).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            // Takes and removes the next started intent. A null intent ends the loop, for example
            // when the screen only finished.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // The decor view is measured at exactly 1080 by 1920 and laid out there before drawing, so
        // every image has the same fixed frame whatever size the window reported.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // or opening the stream fails.
        File file = new File("target/start-" + (++screen) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint instead, so blank inputs still show what they ask
            // for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
