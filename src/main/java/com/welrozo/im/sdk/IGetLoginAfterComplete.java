package com.welrozo.im.sdk;

/**
 * Told when the configs after login are loaded.
 */
public interface IGetLoginAfterComplete {

    void onComplete();
}
