/*
 * Holds the process-wide UpdateImpl that UpdateAgent uses. init with only a context installs the
 * HTTP checker pointed at the update_server_url string. Each later init replaces the earlier
 * engine.
 */
package cn.simba.versionUpdate;

import android.content.Context;

import cn.sdlt.city.R;

/**
 * 升级引擎配置：默认向升级服务查询最新版本
 */
public class UpdateConfig {
    private static UpdateImpl updateImpl;

    public static void init(Context c) {
        init(c, new UpdateAgent.HttpUpdateImpl(c.getString(R.string.update_server_url)));
    }

    public static void init(Context c, UpdateImpl impl) {
        updateImpl = impl;
    }

    static UpdateImpl getUpdateImpl() {
        return updateImpl;
    }
}
