/*
 * Shows the contacts fragment on its own screen. initView creates an EnterpriseFragment and places
 * it in fl_content, and startThisActivity launches the screen from a given Context. The presenter,
 * data and listener hooks from BaseActivity are left empty.
 */
package com.welrozo.im.module.contacts;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.BaseFragment;

public class MyContactActivity extends BaseActivity {

    private BaseFragment baseFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        baseFragment = EnterpriseFragment.newInstance(true,"");

        // 添加到展示View中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The isAdded check keeps the same fragment from being added twice; a fragment that is
        // already attached is only shown.
        if (!baseFragment.isAdded()) {
            transaction.add(R.id.fl_content, baseFragment, "PhoneContactsFragment");
        } else {
            transaction.show(baseFragment);
        }
        // commitAllowingStateLoss commits even after the activity's state has been saved, so the
        // change may be lost on restore rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageRecordTag() {
        return "联系人";
    }

    public static void startThisActivity(Context context) {
        // The intent carries no extras, so the screen always opens the same way.
        Intent intent = new Intent(context, MyContactActivity.class);
        context.startActivity(intent);
    }
}
