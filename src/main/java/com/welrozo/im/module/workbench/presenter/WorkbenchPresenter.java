/*
 * Browser presenter for the workbench page. It loads the URL stored under workbenchUrl in the
 * config preferences, and uses the enterprise chosen in the WorkbenchFragment when one is
 * attached.
 */
package com.welrozo.im.module.workbench.presenter;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.browser.presenter.AUCSBrowserPresenter;
import com.welrozo.im.module.workbench.WorkbenchFragment;
import com.welrozo.im.sdk.UCSConfig;

/**
 * 工作台：地址取自登录后配置（workbenchUrl），企业为工作台当前选择的企业
 */
public class WorkbenchPresenter extends AUCSBrowserPresenter<WorkbenchFragment> {

    public static final String KEY_WORKBENCH_URL = "workbenchUrl";

    public WorkbenchPresenter(WorkbenchFragment fragment, String tag) {
        super(fragment, tag);
    }

    @Override
    protected String getTag() {
        return WorkbenchPresenter.class.getSimpleName();
    }

    @Override
    protected String getLoadUrl() {
        // Gives an empty string until configs containing workbenchUrl have been saved.
        return UCSConfig.getConfigSharedPreferencesManager().getString(UCSChatApplication.getContext(), KEY_WORKBENCH_URL, "");
    }

    /**
     * 按工作台的当前企业加载（切换企业会改它，也会保存）
     */
    @Override
    protected int getSelectEnterId() {
        // When no fragment is attached, the base presenter's choice is used.
        return mView != null ? mView.getCurrentEnterId() : super.getSelectEnterId();
    }
}
