/*
 * Pushes a search page, set up from the given arguments, over whatever fragment currently fills
 * fl_contacts_content in ChooseFromGroupActivity. The current page is hidden rather than removed,
 * so it keeps its view state. The search page goes on the back stack, so the activity's back
 * handling pops it and shows the hidden page again.
 */
package com.welrozo.im.module.contacts.choose;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.sdlt.city.R;

import com.welrozo.im.module.contacts.fragment.SearchGroupMemberFragment;

/**
 * 群成员选择的页面切换
 */
public class ChooseFromGroupHelper {
    private final ChooseFromGroupActivity mActivity;

    ChooseFromGroupHelper(ChooseFromGroupActivity activity) {
        mActivity = activity;
    }

    /**
     * 打开群成员搜索页, 参数: group_id, group_member_page_type, is_multi_search
     */
    public void showSearchGroup(Bundle bundle) {
        Fragment current = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_contacts_content);
        SearchGroupMemberFragment fragment = new SearchGroupMemberFragment();
        fragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.fl_contacts_content, fragment, SearchGroupMemberFragment.TAG)
                .addToBackStack(SearchGroupMemberFragment.TAG)
                .commitAllowingStateLoss();
    }
}
