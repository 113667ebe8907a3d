/*
 * One group of apps on the page, with its id, sort key, creation time and its apps as
 * UCSMyAppResponse entries.
 */
package com.welrozo.im.sdk.communication.course.bean.account.response.page;

import java.util.ArrayList;

public class UCSMyGroupAppResponse {

    private int sectionalizationId;
    /**
     * Ordering key among groups; nothing here sorts by it.
     */
    private int sectionalizationSort;
    private long createTime;
    /**
     * Declared as ArrayList rather than List, so callers get indexed access and setters must pass
     * an ArrayList.
     */
    private ArrayList<UCSMyAppResponse> myApps;

    public int getSectionalizationId() {
        return sectionalizationId;
    }

    public void setSectionalizationId(int sectionalizationId) {
        this.sectionalizationId = sectionalizationId;
    }

    public int getSectionalizationSort() {
        return sectionalizationSort;
    }

    public void setSectionalizationSort(int sectionalizationSort) {
        this.sectionalizationSort = sectionalizationSort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ArrayList<UCSMyAppResponse> getMyApps() {
        return myApps;
    }

    public void setMyApps(ArrayList<UCSMyAppResponse> myApps) {
        this.myApps = myApps;
    }

}
