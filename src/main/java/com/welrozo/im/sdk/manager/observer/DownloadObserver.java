/*
 * Callback set with one method per download stage, generic over the item type; only
 * handlerDownloadAfter may throw a checked exception.
 */
package com.welrozo.im.sdk.manager.observer;

/**
 * Follows the downloads of a download manager.
 */
public interface DownloadObserver<T> {

    void handlerDownloadBefore(T downloadable);

    void handlerDownloadProgress(T downloadable);

    void handlerDownloadAfter(T downloadable) throws Exception;

    void handlerDownloadComplete(T downloadable);

    void handlerDownloadError(T downloadable, Throwable throwable);
}
