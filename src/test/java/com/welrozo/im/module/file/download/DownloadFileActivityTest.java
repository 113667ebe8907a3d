/*
 * Serves a three-byte file from a local UploadServer and starts the download screen through
 * startThisActivity. It checks that the open button appears, that the file lands at the target
 * path with identical bytes, and that the file name is displayed. The server is stopped in finally
 * so that a failed assertion does not leave it running.
 */
package com.welrozo.im.module.file.download;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.imsdk.server.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.sdlt.city.R;
import cn.sdlt.city.Wait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileActivityTest {

    @Test
    public void fileIsDownloadedThroughTheChatQueueThenOffersToOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File served = new File(app.getCacheDir(), "served");
        served.mkdirs();
        Files.write(new File(served, "report.doc").toPath(), new byte[]{1, 2, 3});
        // Port 0 is passed and the URL is built from getPort, so the test does not depend on a
        // fixed port.
        UploadServer server = UploadServer.start(0, served);
        try {
            File target = new File(app.getFilesDir(), "download/report.doc");
            DownFileIntent file = new DownFileIntent(target.getPath());
            file.setFileName("report.doc");
            file.setFileURL("http://127.0.0.1:" + server.getPort() + "/files/report.doc");
            // The intent started from the application context is taken from the application shadow
            // and replayed into a built activity.
            DownloadFileActivity.startThisActivity(app, file);
            DownloadFileActivity activity = Robolectric.buildActivity(DownloadFileActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();

            // The open button becoming visible is the signal that the download is done; only after
            // that are the bytes compared.
            Wait.until(() -> activity.findViewById(R.id.mBtnOpen).getVisibility() == View.VISIBLE);
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
            assertEquals("report.doc", ((TextView) activity.findViewById(R.id.mTvFileName)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
