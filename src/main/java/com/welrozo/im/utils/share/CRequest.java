/*
 * Parses the link with Uri, clears its query and re-appends each remaining parameter, keeping
 * repeated values.
 */
package com.welrozo.im.utils.share;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * 分享链接过滤：去掉登录身份参数（token、sid、uid），其余参数保持原样
 */
public class CRequest {

    private static final List<String> PRIVATE_PARAMETERS = Arrays.asList("token", "sid", "uid");

    public static String URLRequest(String url) {
        Uri uri = Uri.parse(url);
        // A link without a query is returned untouched.
        if (uri.getQuery() == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (PRIVATE_PARAMETERS.contains(name)) {
                continue;
            }
            // Values come back decoded and are re-encoded by appendQueryParameter, so the output's
            // escaping can differ from the input even when nothing is removed.
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }
}
