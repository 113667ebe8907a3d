/*
 * Pairs a presenter that supplies function groups, from default XML or from the server, with a
 * view that receives the list and ends the refresh.
 */
package com.welrozo.im.module.myself;

import com.simba.base.BaseView;
import com.simba.base.IPresenter;
import com.welrozo.im.module.myself.bean.FunctionGroup;

import java.util.List;

public interface MyselfContract {

    interface MyselfPresenter extends IPresenter {
        List<FunctionGroup> parseItemsDefaultXml();

        void getItemsFromServer();
    }

    interface MyselfView extends BaseView<MyselfPresenter> {
        void setResultList(List<FunctionGroup> functionGroupList);

        void completeRefresh();
    }
}
