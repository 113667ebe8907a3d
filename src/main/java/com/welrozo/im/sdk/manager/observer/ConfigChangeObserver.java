/*
 * Called by ConfigSharedPreferencesManager.saveConfigs once per save, after the editor applies.
 */
package com.welrozo.im.sdk.manager.observer;

/**
 * Told when the stored configs change.
 */
public interface ConfigChangeObserver {

    void onChange();
}
