/*
 * Process-wide cache of the phone's contacts, created lazily by getInstance and dropped by
 * clearCache. startLoadData asks for READ_CONTACTS, then runs ContactHelper.loadContacts once on a
 * new thread and posts a ContactChangeEvent on success. The isLoadingData and isLoadFinish flags
 * allow one load at a time and no further load after a success. search filters any given contact
 * list by number or by name and pinyin, while searchByNumber and getContactIDByNumber scan
 * allContacts of the current instance.
 */
package com.welrozo.im.module.newteleconference.manager;

import android.Manifest;
import android.app.Activity;

import cn.sdlt.city.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.call.event.ContactChangeEvent;
import com.welrozo.im.utils.ContactHelper;
import com.welrozo.im.utils.PermissionUtil;
import com.welrozo.im.utils.TextUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocalAllContactsCache {
    public static final String TAG = "LocalAllContactsCache";

    private static LocalAllContactsCache localAllContactsCache;
    /**
     * Read by searchByNumber and getContactIDByNumber, and emptied by clearCache.
     */
    public ArrayList<Contact> allContacts = new ArrayList<>();
    public ArrayList<Contact> allContactSplits = new ArrayList<>();
    public boolean isLoadingData = false;
    public boolean isLoadFinish = false;
    public boolean isOver = false;
    public static boolean needReloadContact = false;
    public static boolean needReloadCallRecord = false;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized LocalAllContactsCache getInstance() {
        if (localAllContactsCache == null) {
            localAllContactsCache = new LocalAllContactsCache();
        }
        return localAllContactsCache;
    }

    /**
     * Clears both lists and the flags, then drops the instance, so the next getInstance returns a
     * fresh cache whose startLoadData will load again.
     */
    public static void clearCache() {
        if (localAllContactsCache != null) {
            localAllContactsCache.isOver = true;
            localAllContactsCache.allContacts.clear();
            localAllContactsCache.allContactSplits.clear();
            localAllContactsCache.isLoadFinish = false;
            localAllContactsCache = null;
        }

    }

    /**
     * Returns 0 when nothing starts: a load is running or has finished, or the
     * is_load_phone_contact resource is false. Returns 1 once the permission request is sent; the
     * load happens later, and if permission is denied a dialog is shown instead.
     */
    public synchronized int startLoadData(Activity context) {
        if (isLoadingData || isLoadFinish) {
            return 0;
        }
        boolean loadPhoneContact = UCSChatApplication.mContext.getResources().getBoolean(R.bool.is_load_phone_contact);
        if (!loadPhoneContact) {
            return 0;
        }

        new RxPermissions(context).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {

                if (granted) {
                    // Set only after permission is granted. A second call made while the dialog
                    // was open is answered too, and the check here lets only one of them load.
                    if (isLoadingData || isLoadFinish) {
                        return;
                    }
                    isLoadingData = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ContactHelper.loadContacts();
                                isLoadingData = false;
                                // Set only on success. After an exception, isLoadFinish stays
                                // false and a later startLoadData loads again.
                                isLoadFinish = true;

                                //通知一次数据加载完成
                                EventBus.getDefault().post(new ContactChangeEvent());

                            } catch (Exception e) {
                                // Both catch branches clear isLoadingData, so a failed load does
                                // not make every later startLoadData return 0.
                                e.printStackTrace();
                                isLoadingData = false;
                            } catch (Error e) {
                                e.printStackTrace();
                                isLoadingData = false;
                            }
                        }
                    }).start();
                } else {
                    PermissionUtil.showDialog(context, PermissionUtil.getContentContactPermission(UCSChatApplication.mContext));
                }
            }
        });
        return 1;

    }

    /**
     * Queries starting with a digit or with '+' (the class [/+] also admits '/') are matched
     * against names and phone numbers; any other query is matched against names and pinyin.
     * Returns a new list and leaves the input list unchanged.
     */
    public static List<Contact> search(List<Contact> allContacts, String str) {
        List<Contact> contacts = new ArrayList<>();
        // 0-9 + -开头经过过滤spaces，并进行匹配
        if (str.matches("^([0-9]|[/+]).*")) {
            // 去"-"
            String newStr = str.replaceAll("\\-|\\s", "");
            // 匹配电话
            for (Contact c : allContacts) {
                // 匹配姓名是否包含str
                if (TextUtil.isContain(c.getName(), str) && !contacts.contains(c)) {
                    // A name hit adds the cached contact itself, once, and skips the phone check
                    // for it, so that contact is not added a second time as a copy.
                    contacts.add(c);
                    continue;
                }
                // Dashes and whitespace are stripped from the query only, so "138-0000 1111"
                // searches for "13800001111". A hit is listed as a copy showing the matched number,
                // so the cached Contact keeps its own.
                List<Contact.PhoneStruct> phones = c.getPhones();
                for (Contact.PhoneStruct ph : phones) {
                    // 匹配手机号码是否包含newstr
                    if (TextUtil.isContain(ph.phoneNumber, newStr)) {
                        // 匹配到设置手机号
                        Contact match = new Contact(c.getContactId(), c.getName());
                        match.getPhones().addAll(phones);
                        // The indexer is copied so the copy keeps the original's index letter.
                        match.pingYinName.indexer = c.pingYinName.indexer;
                        match.setPhoneNum(ph.phoneNumber);
                        contacts.add(match);
                        // Only the first matching number of each contact gives a result.
                        break;
                    }

                }
            }
        } else {
            // 按姓名和拼音匹配
            for (Contact c : allContacts) {
                List<String> fullNamesString;
                List<String> firstLetters;
                fullNamesString = c.pingYinName.fullNamesString;
                firstLetters = c.pingYinName.firstLetters;
                // Contacts without pinyin data are skipped, even when their name alone would
                // match.
                if (fullNamesString == null || firstLetters == null) {
                    continue;
                }
                // Walks both lists in step up to the shorter one and adds the contact on its first
                // hit. Example: "zs" matches the first letters "ZS", and "zhangsan" matches "zhang
                // san" because spaces are removed from the full pinyin before comparing.
                for (int i = 0; i < fullNamesString.size() && i < firstLetters.size(); i++) {
                    if (c
                            .getName()
                            .toLowerCase(Locale.CHINESE)
                            .contains(str.toLowerCase(Locale.CHINESE))
                            || fullNamesString
                            .get(i)
                            .toLowerCase(Locale.CHINESE)
                            .replace(" ", "")
                            .contains(str.toLowerCase(Locale.CHINESE))
                            || firstLetters
                            .get(i)
                            .toLowerCase(Locale.CHINESE)
                            .contains(str.toLowerCase(Locale.CHINESE))) {
                        contacts.add(c);
                        break;
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Exact match on each contact's main phone number; the first hit's name is returned, or ""
     * when none matches.
     */
    public static String searchByNumber(String mobile) {
        for (Contact c : getInstance().allContacts) {
            if (c.getPhoneNum().equals(mobile)) {
                return c.getName();
            }
        }
        return "";
    }

    /**
     * Same exact-number scan as searchByNumber, but returns the Contact itself, or null when none
     * matches.
     */
    public static Contact getContactIDByNumber(String mobile) {
        for (Contact c : getInstance().allContacts) {
            if (c.getPhoneNum().equals(mobile)) {
                return c;
            }
        }
        return null;
    }


}
