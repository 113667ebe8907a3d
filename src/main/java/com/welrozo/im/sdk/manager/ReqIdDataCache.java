package com.welrozo.im.sdk.manager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Replies whose request id had no task yet; the task takes its reply once it has registered.
 */
public class ReqIdDataCache {

    private final ConcurrentHashMap<Long, String[]> mCache = new ConcurrentHashMap<>();

    public void putCache(long reqId, String json, int code, String message) {
        mCache.put(reqId, new String[]{json, String.valueOf(code), message});
    }

    /**
     * {json, code, message} or null; the entry is removed.
     */
    public String[] takeCache(long reqId) {
        return mCache.remove(reqId);
    }
}
