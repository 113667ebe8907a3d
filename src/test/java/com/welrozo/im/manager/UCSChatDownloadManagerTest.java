/*
 * Runs the download manager against a local UploadServer that serves five small files. The
 * observer's completion and error callbacks fill the shared lists completed and errors, which the
 * assertions read later. The test queues five tasks and then checks the raw status value each task
 * reports from getStatue after a duplicate put, a stop and a cancel. Finally it waits for all five
 * tasks to report completion and checks one downloaded file byte for byte.
 */
package com.welrozo.im.manager;

import android.app.Application;

import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.sdk.action.error.UCSDownloadException;
import com.welrozo.im.sdk.manager.observer.DownloadObserver;
import com.welrozo.imsdk.server.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sdlt.city.Wait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UCSChatDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<UCSChatDownloadable> completed = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    /**
     * Every task writes into the same down directory under the app files dir and keeps the served
     * name, so task f2 is saved as down/f2.
     */
    private UCSChatDownloadable file(UploadServer server, String name) {
        UCSChatDownloadable downloadable = new UCSChatDownloadable();
        downloadable.setRemoteUrl("http://127.0.0.1:" + server.getPort() + "/files/" + name);
        downloadable.setLocalPath(new File(app.getFilesDir(), "down").getPath());
        downloadable.setCompleteFileName(name);
        downloadable.setFileSize(4);
        return downloadable;
    }

    @Test
    public void threeRunDuplicatesAreRefusedStopAndCancelEndTasks() throws Exception {
        File served = new File(app.getFilesDir(), "served");
        served.mkdirs();
        // Writes data1 through data5 into f1 through f5, so the byte check below can tell each
        // file apart by its content.
        for (int i = 1; i <= 5; i++) {
            Files.write(new File(served, "f" + i).toPath(), ("data" + i).getBytes());
        }
        // Port 0 lets the server pick a free port, which file() reads back through getPort.
        UploadServer server = UploadServer.start(0, served);
        UCSChatDownloadManager manager = new UCSChatDownloadManager();
        manager.addObserver(new DownloadObserver<UCSChatDownloadable>() {
            public void handlerDownloadBefore(UCSChatDownloadable d) {
            }

            public void handlerDownloadProgress(UCSChatDownloadable d) {
            }

            public void handlerDownloadAfter(UCSChatDownloadable d) {
            }

            public void handlerDownloadComplete(UCSChatDownloadable d) {
                completed.add(d);
            }

            public void handlerDownloadError(UCSChatDownloadable d, Throwable e) {
                errors.add(e);
            }
        });
        UCSChatDownloadable[] files = {file(server, "f1"), file(server, "f2"), file(server, "f3"), file(server, "f4"), file(server, "f5")};
        for (UCSChatDownloadable downloadable : files) {
            manager.putDownloadTask(downloadable);
        }
        // Straight after queueing, the fourth task is expected to report 1. The fifth task still
        // reports 1 after the fourth is stopped.
        assertEquals(1, files[3].getStatue());

        // A second task for the f1 URL is refused through the observer's error callback, not by an
        // exception, so errors.get(0) holds the UCSDownloadException with its code.
        manager.putDownloadTask(file(server, "f1"));
        assertEquals(-10005, ((UCSDownloadException) errors.get(0)).getCode());

        manager.stopDownloadTask(files[3]);
        assertEquals(6, files[3].getStatue());
        assertEquals(1, files[4].getStatue());

        // Cancel is given the task's remote URL, while stop is given the task object.
        manager.cancelDownloadTask(files[4].getRemoteUrl());
        manager.stopDownloadTask(files[2]);
        assertEquals(7, files[4].getStatue());
        assertEquals(6, files[2].getStatue());

        // All five original tasks are expected among the completions, including the ones that were
        // stopped or cancelled.
        Wait.until(() -> completed.size() == 5);
        assertEquals(5, files[0].getStatue());
        // f2 was never stopped or cancelled, so its local file must hold exactly the five bytes
        // that were served.
        assertArrayEquals("data2".getBytes(), Files.readAllBytes(new File(files[1].getLocalPath(), "f2").toPath()));
        assertTrue(completed.containsAll(Arrays.asList(files)));
        server.stop();
    }
}
