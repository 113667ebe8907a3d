package com.welrozo.im.cache;

import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所在企业列表与当前选中的企业
 */
public class CurrentUserEnterListCache {

    private UCSUserEntersResult mUCSUserEntersResult;
    private int mCurrentEnterId;

    public UCSUserEntersResult getUCSUserEntersResult() {
        return mUCSUserEntersResult;
    }

    public void setUCSUserEntersResult(UCSUserEntersResult ucsUserEntersResult) {
        mUCSUserEntersResult = ucsUserEntersResult;
    }

    public int getCurrentEnterId() {
        return mCurrentEnterId;
    }

    public void setCurrentEnterId(int currentEnterId) {
        mCurrentEnterId = currentEnterId;
    }

    public List<Integer> getUserEnterIdList() {
        List<Integer> list = new ArrayList<>();
        if (mUCSUserEntersResult != null && mUCSUserEntersResult.getResult() != null) {
            for (UCSUserEntersAndDeptsInfo info : mUCSUserEntersResult.getResult()) {
                list.add(info.getEnterId());
            }
        }
        return list;
    }
}
