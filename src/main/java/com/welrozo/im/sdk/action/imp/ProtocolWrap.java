/*
 * Plain holder read by AHttpRequestAction: urlPath is posted to and each urlParams entry becomes a
 * form field, so both must be set before the request.
 */
package com.welrozo.im.sdk.action.imp;

import java.util.Map;

/**
 * An HTTP request: the URL and its form parameters.
 */
public class ProtocolWrap {

    private String urlPath;
    private Map<String, String> urlParams;

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }
}
