/*
 * Reads the tab list from the raw tab config, marks the tab a push target points to as selected,
 * and hands the list to MainActivity's showList.
 */
package com.welrozo.im.module.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.main.MainActivity;
import com.welrozo.im.utils.raw.MainTabList;
import com.welrozo.im.utils.raw.bean.MainTabBean;

import java.util.List;

/**
 * 主界面：加载tab配置
 */
public class MainActivityPresenter extends BasePresenter<MainActivity> {

    public MainActivityPresenter(LifecycleOwner owner, MainActivity view) {
        super(owner, view);
    }

    /**
     * Loads res/raw/main_tab. A push target (tag or type) that names a tab becomes the selected one.
     */
    public void loadTabList(String topTab) {
        List<MainTabBean> list = new MainTabList().getData();
        // An empty or missing list returns before showList, so the view receives nothing.
        if (SDTextUtil.isEmptyList(list)) {
            return;
        }
        if (!SDTextUtil.isEmpty(topTab)) {
            for (MainTabBean bean : list) {
                if (topTab.equals(bean.getTag()) || topTab.equals(bean.getType())) {
                    // Once a tab matches by tag or type, every tab's flag is rewritten so exactly
                    // that one is selected; with no match the flags from the config stay as they
                    // were.
                    for (MainTabBean other : list) {
                        other.setSelect(other == bean);
                    }
                    break;
                }
            }
        }
        mView.showList(list);
    }
}
