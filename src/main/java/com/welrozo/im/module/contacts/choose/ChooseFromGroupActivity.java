/*
 * Lets the user pick members of one group. Fragments in fl_contacts_content change the selection
 * through addSelectItem and removeSelectItem, and read the group id and the page-switching helper
 * from the public fields. callbackChooseEntResult turns the selection into PhoneCallUserBean
 * results and finishes.
 */
package com.welrozo.im.module.contacts.choose;

import android.app.Activity;
import android.content.Intent;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.welrozo.im.module.contacts.bean.ChooseGroupMemberBean;
import com.welrozo.im.module.contacts.bean.PhoneCallUserBean;
import com.welrozo.im.module.contacts.fragment.ChooseGroupMemberFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从群成员中选择多人, 可搜索; 结果为 "choose_contacts_result_data" 中的 PhoneCallUserBean 列表
 */
public class ChooseFromGroupActivity extends BaseActivity {
    private static final String GROUP_ID = "group_id";

    public int mGroupId;
    /**
     * Keyed by member number; adding a member again replaces the value but keeps the position of
     * its first add, which is the order of the results.
     */
    public final LinkedHashMap<Integer, ChooseGroupMemberBean> selectedMember = new LinkedHashMap<>();
    public ChooseFromGroupHelper mChooseFromGroupHelper;

    public static void startThisActivityForResult(Activity activity, int groupId, int requestCode) {
        Intent intent = new Intent(activity, ChooseFromGroupActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_from_group;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        // The group id is 0 when the activity was started without the extra.
        mGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        mChooseFromGroupHelper = new ChooseFromGroupHelper(this);
        // The member page is the root and has no back stack entry, so back from it closes the
        // activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contacts_content, new ChooseGroupMemberFragment(), ChooseGroupMemberFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
    }

    public void addSelectItem(ChooseGroupMemberBean bean) {
        selectedMember.put(bean.getUserNumber(), bean);
    }

    public void removeSelectItem(ChooseGroupMemberBean bean) {
        selectedMember.remove(bean.getUserNumber());
    }

    /**
     * Each member becomes a user result, with an empty phone number and the member number as
     * userId. An empty selection still returns RESULT_OK with an empty list.
     */
    public void callbackChooseEntResult() {
        ArrayList<PhoneCallUserBean> result = new ArrayList<>();
        for (ChooseGroupMemberBean bean : selectedMember.values()) {
            result.add(new PhoneCallUserBean(bean.getName(), "", bean.getAvatar(), bean.getUserNumber()));
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(ChooseContactsActivity.CALLBACK_PARAMETER_RESULT_DATA, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first pops a search page that ChooseFromGroupHelper pushed, and only then closes
        // the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        super.onBackPressed();
    }
}
