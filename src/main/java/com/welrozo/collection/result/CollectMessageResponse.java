package com.welrozo.collection.result;

import com.welrozo.im.sdk.bean.UCSResultBean;

/**
 * Answer to a collect request: code 200 with the new item's id as result, 1021 when the user's
 * collection is full, 1023 when the item is too large.
 */
public class CollectMessageResponse extends UCSResultBean<String> {
}
