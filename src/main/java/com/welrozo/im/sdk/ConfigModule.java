/*
 * Module behind ConfigService. doBuildModule creates the reply cache, the config preferences
 * manager and an action wrapper around ConfigCourseAction. It also keeps one task mark per request
 * method name, which ConfigService passes with each request. Both reset and the task mark pool's
 * reset clear those marks, so the next request of each method gets a new mark.
 */
package com.welrozo.im.sdk;

import com.welrozo.im.sdk.config.ConfigCourseAction;
import com.welrozo.im.sdk.manager.ReqIdDataCache;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.im.sdk.task.ATaskMarkPool;
import com.welrozo.im.sdk.task.mark.UCSTaskMark;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the configs store, the config requests and the cache of replies that came before their
 * task.
 */
public class ConfigModule extends AModule {

    private ReqIdDataCache mReqIdDataCache;
    private ConfigSharedPreferencesManager mConfigSharedPreferencesManager;
    private AActionWrapper mActionWrapper;
    /**
     * Keyed by request method name, for example getConfigs; filled lazily by getTaskMark.
     */
    private final Map<String, UCSTaskMark> mTaskMarks = new HashMap<>();
    /**
     * The pool's reset clears the same map as the module's reset.
     */
    private final ATaskMarkPool mTaskMarkPool = new ATaskMarkPool() {
        @Override
        protected void reset() {
            mTaskMarks.clear();
        }
    };

    @Override
    protected void doBuildModule() {
        mReqIdDataCache = new ReqIdDataCache();
        mConfigSharedPreferencesManager = new ConfigSharedPreferencesManager();
        // An empty anonymous subclass of AActionWrapper that wraps a new ConfigCourseAction.
        mActionWrapper = new AActionWrapper(new ConfigCourseAction()) {
        };
    }

    @Override
    public void reset() {
        mTaskMarks.clear();
    }

    @Override
    protected ATaskMarkPool getTaskMarkPool() {
        return mTaskMarkPool;
    }

    @Override
    protected AActionWrapper getActionWrapper() {
        return mActionWrapper;
    }

    /**
     * One mark per request method, so a repeated request takes over the running one.
     */
    synchronized UCSTaskMark getTaskMark(String method) {
        // Two calls with "getConfigs" return the same mark object; after a reset the next call
        // creates and stores a new one.
        UCSTaskMark mark = mTaskMarks.get(method);
        if (mark == null) {
            mark = new UCSTaskMark();
            mTaskMarks.put(method, mark);
        }
        return mark;
    }

    /**
     * Null until doBuildModule has run; ConfigService reaches it through getModule, which builds
     * the module first.
     */
    ReqIdDataCache getReqIdDataCache() {
        return mReqIdDataCache;
    }

    ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return mConfigSharedPreferencesManager;
    }
}
