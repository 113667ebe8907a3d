/*
 * Asks the device's camera app to record a video of at most 15 seconds. It then copies the
 * returned content URI into a new file under FileHelper.getVideoFilePath and reads the video's
 * duration from that copy. The path, the duration in seconds and the size in bytes are returned as
 * extras with RESULT_OK. A cancelled capture, a missing URI or a failed copy finishes the screen
 * without calling setResult.
 */
package com.welrozo.im.module.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welrozo.im.utils.helper.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video with the device's camera app and returns it copied into the video folder:
 * extras video_filepath, video_time (seconds) and video_length (bytes).
 */
public class VideoRecordActivity extends Activity {

    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; when the activity is recreated, the capture already launched
        // still delivers its result, so it is not started a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // EXTRA_DURATION_LIMIT is given in seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            startActivityForResult(intent, REQUEST_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        // The name uses the current time in milliseconds, so for example VID_1700000000000.mp4.
        File file = new File(FileHelper.getVideoFilePath(), "VID_" + System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams whether the copy succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        long seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata gives milliseconds, rounded to the nearest second: 14600 becomes 14.6,
            // which rounds to 15. A missing value gives 0, and an unparsable one throws
            // NumberFormatException, which is caught below so seconds stays 0.
            seconds = duration == null ? 0 : Math.round(Long.parseLong(duration) / 1000.0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when setDataSource or parsing
                // fails.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent result = new Intent();
        result.putExtra("video_filepath", file.getPath());
        result.putExtra("video_time", seconds);
        // file.length gives the size in bytes of the copied file.
        result.putExtra("video_length", file.length());
        setResult(RESULT_OK, result);
        finish();
    }
}
