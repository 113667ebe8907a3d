/*
 * Download queue for chat files that forwards every stage of a download to its registered
 * observers. Downloads are started, stopped and cancelled through the base class. Each stage
 * callback loops over the observers in the order they were added.
 */
package com.welrozo.im.manager;

import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.manager.ADownloadManager;
import com.welrozo.im.sdk.manager.observer.DownloadObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download queue of chat files; its observers hear of every download.
 */
public class UCSChatDownloadManager extends ADownloadManager<UCSChatDownloadable> {

    /**
     * CopyOnWriteArrayList lets an observer add or remove observers while being notified, because
     * each loop walks a snapshot.
     */
    private final List<DownloadObserver<UCSChatDownloadable>> mObservers = new CopyOnWriteArrayList<>();

    public UCSChatDownloadManager() {
        // The base manager is given the application from UCSClient, so that client must be set up
        // before this constructor runs.
        super(UCSClient.getInstance().getApplication());
    }

    public void addObserver(DownloadObserver<UCSChatDownloadable> observer) {
        // An observer already in the list, by equals, is not added again, so it never hears an
        // event twice.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(DownloadObserver<UCSChatDownloadable> observer) {
        mObservers.remove(observer);
    }

    public void clearAllObserver() {
        mObservers.clear();
    }

    public void putDownloadTask(UCSChatDownloadable downloadable) {
        handlerAddDownloadTask(downloadable);
    }

    public void stopDownloadTask(UCSChatDownloadable downloadable) {
        handlerStopTask(downloadable);
    }

    /**
     * Cancelling goes by download URL, whereas stopping takes the downloadable itself.
     */
    public void cancelDownloadTask(String downloadUrl) {
        handlerCancelTask(downloadUrl);
    }

    @Override
    protected void handlerDownloadBefore(UCSChatDownloadable downloadable) {
        for (DownloadObserver<UCSChatDownloadable> observer : mObservers) {
            observer.handlerDownloadBefore(downloadable);
        }
    }

    @Override
    protected void handlerDownloadProgress(UCSChatDownloadable downloadable) {
        for (DownloadObserver<UCSChatDownloadable> observer : mObservers) {
            observer.handlerDownloadProgress(downloadable);
        }
    }

    @Override
    protected void handlerDownloadAfter(UCSChatDownloadable downloadable) throws Exception {
        // Only this stage may throw a checked exception: an observer that throws stops the
        // observers after it and passes the exception to the base manager.
        for (DownloadObserver<UCSChatDownloadable> observer : mObservers) {
            observer.handlerDownloadAfter(downloadable);
        }
    }

    @Override
    protected void handlerDownloadComplete(UCSChatDownloadable downloadable) {
        for (DownloadObserver<UCSChatDownloadable> observer : mObservers) {
            observer.handlerDownloadComplete(downloadable);
        }
    }

    @Override
    protected void handlerDownloadError(UCSChatDownloadable downloadable, Throwable error) {
        for (DownloadObserver<UCSChatDownloadable> observer : mObservers) {
            observer.handlerDownloadError(downloadable, error);
        }
    }
}
