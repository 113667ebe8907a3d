/*
 * Shows the phone's address book from LocalAllContactsCache with a letter bar, filters it as the
 * search text changes, and opens a contact's detail page on tap. showContacts rebuilds the list
 * from three triggers: first load, each text change and each ContactChangeEvent from the event
 * bus. The shown list therefore always follows the current cache and search text. Registration
 * with the event bus in initData is paired with unregistering in onDestroyView.
 */
package com.welrozo.im.module.contacts.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.sdlt.city.R;

import com.simba.base.BaseFragment;
import com.simba.base.BasePresenter;
import com.simba.base.eventbus.SDEventManager;
import com.welrozo.im.module.call.adapter.AddressBookAdapter;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.call.event.ContactChangeEvent;
import com.welrozo.im.module.call.widget.QuickAlphabeticBar;
import com.welrozo.im.module.contacts.data.PhoneContactBean;
import com.welrozo.im.module.contacts.data.PhoneStruct;
import com.welrozo.im.module.contacts.friend.LocalPhoneDetailActivity;
import com.welrozo.im.module.newteleconference.manager.LocalAllContactsCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务电话的联系人页: 手机通讯录, 按姓名、拼音或号码搜索, 点击查看联系人
 */
public class PhoneContactsFragment extends BaseFragment<BasePresenter> {
    private EditText mEtSearch;
    private AddressBookAdapter mAdapter;
    private View mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_contacts;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mEtSearch = getView().findViewById(R.id.et_search);
        mTvEmpty = getView().findViewById(R.id.tv_no_contact_permission);
        ListView listView = getView().findViewById(R.id.lv_contacts);
        QuickAlphabeticBar alphabeticBar = getView().findViewById(R.id.fast_scroller);
        // The bar is given the list so it can scroll it, and the same bar is passed to the
        // adapter.
        alphabeticBar.setListView(listView);
        mAdapter = new AddressBookAdapter(getContext(), new ArrayList<Contact>(), alphabeticBar);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Contact contact = (Contact) mAdapter.getItem(position);
            if (contact == null) {
                return;
            }
            // Each number is copied into the Parcelable PhoneStruct so the contact can travel to
            // LocalPhoneDetailActivity inside a PhoneContactBean; the face is passed as null.
            List<PhoneStruct> phones = new ArrayList<>();
            for (Contact.PhoneStruct phone : contact.getPhones()) {
                phones.add(new PhoneStruct(phone.phoneNumber));
            }
            LocalPhoneDetailActivity.startThisActivity(getContext(), new PhoneContactBean(contact.getName(), null, phones));
        });
    }

    @Override
    protected void initData() {
        SDEventManager.register(this);
        // Loading is started and the cache is shown right away with whatever it holds now; a later
        // ContactChangeEvent redraws the list.
        LocalAllContactsCache.getInstance().startLoadData(getActivity());
        showContacts();
    }

    @Override
    public void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContacts();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactChangeEvent event) {
        showContacts();
    }

    private void showContacts() {
        List<Contact> all = LocalAllContactsCache.getInstance().allContacts;
        String key = mEtSearch.getText().toString().trim();
        // An empty trimmed key shows the whole cache; otherwise the cache's search picks the
        // matching contacts.
        List<Contact> shown = key.isEmpty() ? all : LocalAllContactsCache.search(all, key);
        mAdapter.setList(shown);
        mAdapter.notifyDataSetChanged();
        // The empty view follows the unfiltered list, so a search with no hits shows an empty list
        // but keeps the empty view hidden.
        mTvEmpty.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 有搜索内容时先清空搜索, 否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // Clearing the text fires afterTextChanged, which restores the full list; only a second
        // back press with an empty box closes the activity.
        if (mEtSearch.getText().length() > 0) {
            mEtSearch.setText("");
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        SDEventManager.unregister(this);
        super.onDestroyView();
    }
}
