/*
 * Hosts three tabs in one frame: recent calls, phone contacts and the keypad. Switching tabs shows
 * and hides fragments that are kept alive, rather than replacing them. Callers launch it through
 * startThisActivity with a number, a starting tab and a show type. initData reads these, and
 * initListener builds the tabs and opens the starting one. Each fragment is tagged with its
 * position, so initView can pick up instances that the fragment manager restored. While the
 * contacts tab is current, the back key is handed to that fragment.
 */
package com.welrozo.im.module.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.sdlt.city.R;

import com.google.android.material.tabs.TabLayout;
import com.simba.base.BaseActivity;
import com.welrozo.im.module.call.fragment.KeyboardFragment;
import com.welrozo.im.module.call.fragment.RecentlyCallFragment;
import com.welrozo.im.module.contacts.fragment.PhoneContactsFragment;
import com.welrozo.voip.VNotificationCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialActivity extends BaseActivity {
    /**
     * Intent extra keys shared by startThisActivity and initData.
     */
    public static final String PHONENUMBER = "phonenumber";
    public static final String SHOWTYPE = "showtype";
    public static String INDEX = "index";

    /**
     * Tab positions in the order initListener adds the tabs; they also index titles and tabIcons.
     */
    public static final int RECENTS = 0;
    public static final int CONTACTS = 1;
    public static final int KEYPAD = 2;

    /**
     * Fragment ids equal the tab positions. This lets tab.getPosition() feed the switch directly,
     * and the position string doubles as the fragment tag.
     */
    public static final int RECENTLY_FRAGMENT_ID = 0;
    public static final int PHONE_CONTACT_FRAGMENT_ID = 1;
    public static final int KEYBOARD_FRAGMENT_ID = 2;

    private TabLayout tabLayout;
    private PhoneContactsFragment phoneContactFragment;
    private KeyboardFragment keyboardFragment;
    private RecentlyCallFragment recentlyCallFragment;

    private List<String> titles;
    FragmentTransaction fragmentTransaction;
    private String phoneNumber = "";
    private int[] tabIcons = {R.drawable.tab_recents, R.drawable.tab_contacts_bg,
            R.drawable.tab_keypad, R.drawable.tab_favorite};

    /**
     * index must be 0 to 2. Any other value makes getTabAt return null, and requireNonNull in
     * initListener then throws.
     */
    public static void startThisActivity(Context context, String phoneNumber, int index, int showType) {
        Intent intent = new Intent(context, DialActivity.class);
        intent.putExtra(PHONENUMBER, phoneNumber);
        intent.putExtra(INDEX, index);
        intent.putExtra(SHOWTYPE, showType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dial;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        // After a recreation the fragment manager has restored the tabs' fragments under their
        // tags; they are kept so switchFragment shows or hides them instead of adding new ones.
        recentlyCallFragment = (RecentlyCallFragment) getSupportFragmentManager().findFragmentByTag(RECENTLY_FRAGMENT_ID + "");
        phoneContactFragment = (PhoneContactsFragment) getSupportFragmentManager().findFragmentByTag(PHONE_CONTACT_FRAGMENT_ID + "");
        keyboardFragment = (KeyboardFragment) getSupportFragmentManager().findFragmentByTag(KEYBOARD_FRAGMENT_ID + "");
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, not only on first creation.
        super.onResume();
        //清除 未接来电通知
        VNotificationCall.getInstance().cancelNotificationMiss();
    }

    @Override
    protected void initData() {
        // phoneNumber is null when the extra is absent, and it is handed to the keypad fragment as
        // is. The tab index falls back to KEYPAD and showType to 1.
        phoneNumber = getIntent().getStringExtra(PHONENUMBER);
        index = getIntent().getIntExtra(INDEX, KEYPAD);
        showType = getIntent().getIntExtra(SHOWTYPE, 1);
    }

    /**
     * The fragment last shown by switchFragment; onBackPressed checks its type.
     */
    private Fragment mCurrentFragment;

    public int index;
    int showType;

    @Override
    public void initListener() {
        // titles must be filled before any getTabView call, because getTabView reads
        // titles.get(position).
        titles = new ArrayList<>();
        titles.add(getActivity().getString(R.string.dial_recent_call));
        titles.add(getActivity().getString(R.string.dial_contacts));
        titles.add(getActivity().getString(R.string.dial_dialpad));

        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(RECENTS)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(CONTACTS)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(getTabView(KEYPAD)));

        // Only a newly selected tab switches fragments; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The explicit switchFragment covers index 0. The first tab is already selected once
        // added, so select() counts as a reselection and onTabSelected does not fire. For other
        // indices the listener switches first, and the second call just shows the fragment it
        // already created.
        Objects.requireNonNull(tabLayout.getTabAt(index)).select();
        switchFragment(index);
    }

    /**
     * Hides every created fragment, then shows the one for position, creating and adding it on
     * first use, and records it as current. A position outside 0 to 2 leaves everything hidden.
     */
    private void switchFragment(int position) {
        //开启Fragment事务
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有Fragment
        hideFragments(fragmentTransaction);
        switch (position) {
            case RECENTLY_FRAGMENT_ID:
                //如果fragment已经存在则将其显示出来
                if (recentlyCallFragment != null) {
                    fragmentTransaction.show(recentlyCallFragment);
                } else {
                    //否则将其创建出来并添加到容器中
                    recentlyCallFragment = new RecentlyCallFragment();
                    Bundle bundle = new Bundle();
                    // Only the recents fragment receives showType, through its arguments.
                    bundle.putInt(SHOWTYPE, showType);
                    recentlyCallFragment.setArguments(bundle);
                    // The tag is the position string that initView looks up after a recreation.
                    fragmentTransaction.add(R.id.view_frame, recentlyCallFragment, position + "");
                }
                mCurrentFragment = recentlyCallFragment;
                break;
            case PHONE_CONTACT_FRAGMENT_ID:
                if (phoneContactFragment != null) {
                    fragmentTransaction.show(phoneContactFragment);
                } else {
                    phoneContactFragment = new PhoneContactsFragment();
                    fragmentTransaction.add(R.id.view_frame, phoneContactFragment, position + "");
                }
                mCurrentFragment = phoneContactFragment;
                break;
            case KEYBOARD_FRAGMENT_ID:

                if (keyboardFragment != null) {
                    fragmentTransaction.show(keyboardFragment);
                } else {
                    // The keypad fragment gets the launch number through newInstance.
                    keyboardFragment = new KeyboardFragment().newInstance(phoneNumber);
                    fragmentTransaction.add(R.id.view_frame, keyboardFragment, position + "");
                }
                mCurrentFragment = keyboardFragment;
                break;
        }

        // commitAllowingStateLoss lets a switch happen even after state has been saved, though
        // such a change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that already exist are hidden; the null transaction check just returns.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (fragmentTransaction == null)
            return;
        if (recentlyCallFragment != null) {
            fragmentTransaction.hide(recentlyCallFragment);
        }
        if (phoneContactFragment != null) {
            fragmentTransaction.hide(phoneContactFragment);
        }
        if (keyboardFragment != null) {
            fragmentTransaction.hide(keyboardFragment);
        }
    }

    /**
     * position must be 0..2, because it indexes both titles and tabIcons.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView txt_title = v.findViewById(R.id.txt_title);
        txt_title.setText(titles.get(position));
        ImageView img_title = v.findViewById(R.id.img_title);
        img_title.setImageResource(tabIcons[position]);
        return v;
    }

    @Override
    public String getPageRecordTag() {
        return "商务电话";
    }

    @Override
    public void onBackPressed() {
        // While contacts is the current tab, back goes only to that fragment and the activity does
        // not handle it here. Any other tab uses the default behaviour.
        if (mCurrentFragment instanceof PhoneContactsFragment) {
            phoneContactFragment.onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
