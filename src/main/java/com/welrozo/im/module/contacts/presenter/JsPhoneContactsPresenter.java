/*
 * Reads the phone's address book off the main thread and flattens it into one
 * ChoosePhoneContactBean per phone number, then filters such a list by keyword. getContacts checks
 * READ_CONTACTS first and answers FAIL with an empty list when it is missing; it never asks for
 * the permission itself. The query and mapping run on an RxJava io thread, and the callback is
 * delivered on the main thread. searchContact works on a list already loaded and calls back
 * synchronously.
 */
package com.welrozo.im.module.contacts.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.contacts.ReqCallback;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.utils.ContactHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机通讯录: 每个号码一行, 按首字母排序; 没有通讯录权限时为空列表
 */
public class JsPhoneContactsPresenter extends BasePresenter {

    public JsPhoneContactsPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void getContacts(final Activity activity, final ReqCallback<List<ChoosePhoneContactBean>> callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            callback.onCallback(ModuleResultCode.FAIL, "", new ArrayList<ChoosePhoneContactBean>());
            return;
        }
        // fromCallable defers the query until subscription, so both the address-book read and
        // toBeans happen on the io scheduler. Anything thrown there reaches the error branch as
        // FAIL with its message.
        Observable.fromCallable(() -> toBeans(ContactHelper.queryContacts(activity)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> callback.onCallback(ModuleResultCode.OK, "", list),
                        e -> callback.onCallback(ModuleResultCode.FAIL, e.getMessage(), new ArrayList<ChoosePhoneContactBean>()));
    }

    private List<ChoosePhoneContactBean> toBeans(List<Contact> contacts) {
        List<ChoosePhoneContactBean> list = new ArrayList<>();
        for (Contact contact : contacts) {
            // A contact with two numbers yields two rows sharing name and first letter; a contact
            // with no numbers yields none.
            for (Contact.PhoneStruct phone : contact.getPhones()) {
                ChoosePhoneContactBean bean = new ChoosePhoneContactBean();
                bean.setContactName(contact.getName());
                bean.setPhoneNumber(phone.phoneNumber);
                bean.setFirstLetter(contact.pingYinName.indexer);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 按姓名、拼音首字母或号码过滤
     */
    public void searchContact(List<ChoosePhoneContactBean> contacts, String keyword, ReqCallback<List<ChoosePhoneContactBean>> callback) {
        // Key and name are both lower-cased with Locale.ROOT, so matching does not depend on the
        // device locale. An empty keyword matches every row, because every string contains "".
        String key = keyword.toLowerCase(Locale.ROOT);
        List<ChoosePhoneContactBean> result = new ArrayList<>();
        for (ChoosePhoneContactBean bean : contacts) {
            String name = bean.getContactName() == null ? "" : bean.getContactName().toLowerCase(Locale.ROOT);
            // Pinyin initials are taken from the already lower-cased name. Hyphens and whitespace
            // are stripped from the number before matching, so "138-0013 8000" becomes
            // "13800138000" and the key "0013" matches it.
            if (name.contains(key) || ContactHelper.getPinyinInitials(name).contains(key)
                    || (bean.getPhoneNumber() != null && bean.getPhoneNumber().replaceAll("[-\\s]", "").contains(key))) {
                result.add(bean);
            }
        }
        callback.onCallback(ModuleResultCode.OK, "", result);
    }
}
