/*
 * Stores the application context in a static field at startup so code without its own context can
 * reach it. The field stays null until onCreate has run.
 */
package com.simba.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for the base utilities.
 */
public class BaseApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
