// Stand-in for the native IM SDK (libimsdk) Java API: utils.
package com.welrozo.imsdk;

import java.util.UUID;

public class utils {

    public static String createUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
