/*
 * Parses the shared-space page-count reply into a UCSResultBean holding an AllShareFilePageBean.
 * The code, message and page count all sit at the top level of the JSON object.
 */
package com.welrozo.im.action.parser;

import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.sdk.action.parser.AHttpResponseParser;
import com.welrozo.im.sdk.bean.UCSResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享空间文件页数: {code, describe, pageCount}
 */
public class AllShareFileParser extends AHttpResponseParser<UCSResultBean<AllShareFilePageBean>> {

    @Override
    protected UCSResultBean<AllShareFilePageBean> parseToTByString(String body) {
        // The bean is created before parsing, so a body that is not JSON still returns a bean,
        // with none of its fields set.
        UCSResultBean<AllShareFilePageBean> result = new UCSResultBean<>();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optInt and optString return defaults for missing keys, so an incomplete reply gives
            // code 0 and pageCount 0 instead of throwing.
            result.setCode(jsonObject.optInt("code"));
            result.setMessage(jsonObject.optString("describe"));
            AllShareFilePageBean pageBean = new AllShareFilePageBean();
            pageBean.setPageCount(jsonObject.optInt("pageCount"));
            // The result is set even when the code reports failure, so callers must check the
            // code.
            result.setResult(pageBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
