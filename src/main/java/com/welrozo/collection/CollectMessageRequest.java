/*
 * Immutable bean for one collect request; the constructor stores its arguments as given, including
 * the tags list reference, and only content has a getter.
 */
package com.welrozo.collection;

import java.util.List;

/**
 * What a collect request carries to the IM service: the item as JSON, its tags, type and name.
 */
public class CollectMessageRequest {

    private final String content;
    private final List<String> tags;
    private final int type;
    private final String name;

    public CollectMessageRequest(String content, List<String> tags, int type, String name) {
        this.content = content;
        this.tags = tags;
        this.type = type;
        this.name = name;
    }

    public String getContent() {
        return content;
    }
}
