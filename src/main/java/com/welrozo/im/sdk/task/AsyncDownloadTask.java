/*
 * Streams one remote file to disk on a shared cached thread pool and reports each stage to its
 * monitor through the main looper. execute marks the item and posts the start, and download runs
 * the OkHttp call and the copy loop. Stop and cancel set volatile flags and cancel the in-flight
 * call. Every post checks the flags again on the main thread, so after stop or cancel no callback
 * runs, not even one already queued.
 */
package com.welrozo.im.sdk.task;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.im.sdk.bean.ADownloadable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file over HTTP to localPath/completeFileName, telling its monitor on the main
 * thread. Stop keeps what was written, cancel deletes it; neither reports completion.
 */
@SuppressWarnings("unchecked")
public class AsyncDownloadTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient sClient = new OkHttpClient();

    public interface IDownloadMonitor<T extends ADownloadable> {

        void handlerDownloadTaskBefore(T downloadable);

        void handlerDownloadTaskProgress(T downloadable);

        void handlerDownloadTaskAfter(T downloadable) throws Exception;

        void handlerDownloadTaskComplete(T downloadable, AsyncDownloadTask downloadTask);

        void handlerDownloadTaskError(T downloadable, Throwable error, AsyncDownloadTask downloadTask);
    }

    private final ADownloadable mDownloadable;
    private final IDownloadMonitor mMonitor;
    private volatile boolean mStopped;
    private volatile boolean mCancelled;
    /**
     * Set on the worker thread and read by abort on the caller's thread, hence volatile.
     */
    private volatile Call mCall;

    public AsyncDownloadTask(ADownloadable downloadable, IDownloadMonitor monitor) {
        mDownloadable = downloadable;
        mMonitor = monitor;
    }

    @SuppressWarnings("unchecked")
    public <T extends ADownloadable> T getDownloadable() {
        return (T) mDownloadable;
    }

    /**
     * Status 4 is set, and the start callback posted, before the download is queued. Main-thread
     * posts run in order, so the start callback always comes before any progress callback.
     */
    public void execute() {
        mDownloadable.setStatue(4);
        post(() -> mMonitor.handlerDownloadTaskBefore(mDownloadable));
        EXECUTOR.execute(this::download);
    }

    public void stopDownload() {
        mStopped = true;
        abort();
    }

    /**
     * The file is deleted here and again in the finally block of download, because the worker may
     * still be writing when this runs.
     */
    public void cancelDownload() {
        mCancelled = true;
        abort();
        getFile().delete();
    }

    /**
     * Cancelling the call makes a blocked execute or read throw. The catch in download then
     * reports nothing, because isEnded is already true.
     */
    private void abort() {
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private File getFile() {
        return new File(mDownloadable.getLocalPath(), mDownloadable.getCompleteFileName());
    }

    private boolean isEnded() {
        return mStopped || mCancelled;
    }

    private void download() {
        File file = getFile();
        try {
            // Any status outside 2xx becomes an IOException and reaches fail through the catch
            // below.
            mCall = sClient.newCall(new Request.Builder().url(mDownloadable.getRemoteUrl()).build());
            try (Response response = mCall.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + mDownloadable.getRemoteUrl());
                }
                file.getParentFile().mkdirs();
                // contentLength is -1 when the size is unknown; the stored file size then stays as
                // it was.
                long total = response.body().contentLength();
                if (total > 0) {
                    mDownloadable.setFileSize(total);
                }
                mDownloadable.setDownloadSize(0);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // The flags are checked before each read, so a stop ends the loop after at
                    // most one more 8192-byte buffer.
                    while (!isEnded() && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        // Example: reads of 8192 and 3000 bytes leave the size at 11192, and each
                        // read posts one progress callback.
                        mDownloadable.setDownloadSize(mDownloadable.getDownloadSize() + len);
                        post(() -> mMonitor.handlerDownloadTaskProgress(mDownloadable));
                    }
                }
            }
            if (isEnded()) {
                return;
            }
            // handlerDownloadTaskAfter runs before status 5 and the completion callback. If it
            // throws, the item goes to fail instead of completing.
            post(() -> {
                try {
                    mMonitor.handlerDownloadTaskAfter(mDownloadable);
                    mDownloadable.setStatue(5);
                    mMonitor.handlerDownloadTaskComplete(mDownloadable, this);
                } catch (Exception e) {
                    fail(e);
                }
            });
        } catch (Exception e) {
            if (!isEnded()) {
                post(() -> fail(e));
            }
        } finally {
            // Removes bytes written after cancelDownload already deleted the file. A stopped
            // download keeps its partial file.
            if (mCancelled) {
                file.delete();
            }
        }
    }

    private void fail(Throwable e) {
        mDownloadable.setStatue(3);
        mMonitor.handlerDownloadTaskError(mDownloadable, e, this);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isEnded()) {
                runnable.run();
            }
        });
    }
}
