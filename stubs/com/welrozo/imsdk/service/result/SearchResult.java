// Stand-in for the native IM SDK (libimsdk) Java API: SearchResult, the directory entries a search found
// (JSON-shaped maps as the directory answers them).
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;
import java.util.Map;

public class SearchResult extends BaseResult {

    private ArrayList<Map<String, Object>> list = new ArrayList<>();

    public ArrayList<Map<String, Object>> getList() {
        return list;
    }
}
