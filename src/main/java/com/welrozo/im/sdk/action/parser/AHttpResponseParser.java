/*
 * Decodes the body as UTF-8 whatever the reply's charset, so subclasses only handle strings and
 * must accept the empty one.
 */
package com.welrozo.im.sdk.action.parser;

import java.nio.charset.StandardCharsets;

/**
 * Turns an HTTP reply body into a result; no body (a failed request) is parsed as "".
 */
public abstract class AHttpResponseParser<T> {

    public T parse(byte[] body) {
        return parseToTByString(body == null ? "" : new String(body, StandardCharsets.UTF_8));
    }

    protected abstract T parseToTByString(String body);
}
