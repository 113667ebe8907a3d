// Stand-in for the native IM SDK (libimsdk) Java API: ConfigResult.
package com.welrozo.imsdk.service.result;

import java.util.HashMap;

public class ConfigResult extends BaseResult {

    /** config key -> value */
    private HashMap<String, String> result;

    public HashMap<String, String> getResult() {
        return result;
    }

    public void setResult(HashMap<String, String> result) {
        this.result = result;
    }

}
