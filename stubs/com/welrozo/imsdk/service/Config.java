// Stand-in for the native IM SDK (libimsdk) Java API: service.Config (configs, latest version,
// industries), answered by the stand-in IM server.
package com.welrozo.imsdk.service;

import com.welrozo.imsdk.Runtime;
import com.welrozo.imsdk.service.result.ConfigResult;
import com.welrozo.imsdk.service.result.IndustryResult;
import com.welrozo.imsdk.service.result.VersionInfoResult;

public class Config {

    public static ConfigResult getConfigs() {
        return Runtime.client().getConfigs();
    }

    public static VersionInfoResult getLatestVersion() {
        return Runtime.client().getLatestVersion();
    }

    public static IndustryResult getIndustrys() {
        return Runtime.client().getIndustrys();
    }
}
