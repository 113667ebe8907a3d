/*
 * Extends UCSResultBean, typed with a list of enterprise entries, and adds one int enterId next to
 * that list.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise;

import com.welrozo.im.sdk.bean.UCSResultBean;

import java.util.List;

/**
 * 当前用户所属的企业列表, with the enterprise the user works in
 */
public class UCSUserEntersResult extends UCSResultBean<List<UCSUserEntersAndDeptsInfo>> {

    /**
     * Not tied to the list: nothing here checks that this id appears among the entries, and it
     * reads 0 until set.
     */
    private int enterId;

    public int getEnterId() {
        return enterId;
    }

    public void setEnterId(int enterId) {
        this.enterId = enterId;
    }
}
