// Stand-in for the native IM SDK (libimsdk) Java API: MyGroupApp.
package com.welrozo.imsdk.service.result;

import java.util.ArrayList;

public class MyGroupApp {

    private int sectionalizationId;
    private int sectionalizationSort;
    private long createTime;
    private ArrayList<MyApp> myApps;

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

    public ArrayList<MyApp> getMyApps() {
        return myApps;
    }

    public void setMyApps(ArrayList<MyApp> myApps) {
        this.myApps = myApps;
    }

}
