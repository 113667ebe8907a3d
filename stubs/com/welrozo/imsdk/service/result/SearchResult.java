// Stand-in for the native IM SDK (libimsdk) Java API: SearchResult, the items a directory search found.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

public class SearchResult<T> extends BaseResult {

    private ArrayList<T> list = new ArrayList<>();

    public ArrayList<T> getList() {
        return list;
    }
}
