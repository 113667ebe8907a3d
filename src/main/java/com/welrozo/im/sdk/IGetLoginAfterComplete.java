/*
 * Called when loading configs after login ends, whether or not it succeeded.
 */
package com.welrozo.im.sdk;

/**
 * Told when loading the configs after login ends, whether they loaded or not.
 */
public interface IGetLoginAfterComplete {

    void onComplete();
}
