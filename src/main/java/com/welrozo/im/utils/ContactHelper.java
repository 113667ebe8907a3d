/*
 * Reads the phone's contacts from the contacts provider, merges phone rows by contact id, and
 * derives pinyin search data for each name. loadContacts replaces the shared LocalAllContactsCache
 * list with the sorted result. Pinyin comes from one ICU transliterator created on first use and
 * shared under the class lock.
 */
package com.welrozo.im.utils;

import android.content.Context;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.provider.ContactsContract;

import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.newteleconference.manager.LocalAllContactsCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 读取手机通讯录, 生成拼音检索信息
 */
public class ContactHelper {
    /**
     * Created lazily in toPinyin and only touched inside that synchronized method.
     */
    private static Transliterator sTransliterator;

    /**
     * 读取通讯录到 LocalAllContactsCache
     */
    public static void loadContacts() {
        List<Contact> contacts = queryContacts(UCSChatApplication.mContext);
        LocalAllContactsCache cache = LocalAllContactsCache.getInstance();
        // The cache list is cleared and refilled in place rather than replaced, so holders of the
        // list see the new contents.
        cache.allContacts.clear();
        cache.allContacts.addAll(contacts);
    }

    /**
     * 全部有号码的联系人, 按索引字母和拼音排序(# 在最后)
     */
    public static List<Contact> queryContacts(Context context) {
        // Keyed by contact id, so several phone rows of one contact merge into one Contact, kept
        // in the order the provider returns them.
        Map<Long, Contact> map = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor even when a row throws; a null cursor just yields
        // an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String number = cursor.getString(2);
                // Rows without a number are skipped, so a contact with no number never appears.
                if (number == null) {
                    continue;
                }
                Contact contact = map.get(id);
                if (contact == null) {
                    // A contact with no display name takes its first number as its name.
                    String name = cursor.getString(1) == null ? number : cursor.getString(1);
                    contact = new Contact(id, name);
                    fillPinyin(contact);
                    // The first number seen becomes the main number; every number, this one
                    // included, also goes into the phone list.
                    contact.setPhoneNum(number);
                    map.put(id, contact);
                }
                contact.getPhones().add(new Contact.PhoneStruct(number));
            }
        }
        List<Contact> list = new ArrayList<>(map.values());
        Collections.sort(list, (a, b) -> {
            // Names indexed "#" sort after all letter names; inside each group, order is by full
            // lowercase pinyin, compared by char code.
            boolean aOther = "#".equals(a.pingYinName.indexer);
            boolean bOther = "#".equals(b.pingYinName.indexer);
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.pingYinName.fullNamesString.get(0).compareTo(b.pingYinName.fullNamesString.get(0));
        });
        return list;
    }

    private static void fillPinyin(Contact contact) {
        String full = toPinyin(contact.getName()).toLowerCase(Locale.ROOT);
        contact.pingYinName.fullNamesString = Collections.singletonList(full);
        contact.pingYinName.firstLetters = Collections.singletonList(getPinyinInitials(contact.getName()));
        // Example: a name whose pinyin is "zhang san" gets indexer "Z"; an empty result or one
        // starting with a digit gets "#".
        char first = full.isEmpty() ? '#' : Character.toUpperCase(full.charAt(0));
        contact.pingYinName.indexer = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * 姓名的拼音首字母, 如 "张三" 为 "zs"
     */
    public static String getPinyinInitials(String name) {
        StringBuilder builder = new StringBuilder();
        // Example: "张三" transliterates to "zhang san", split on whitespace after trim into "zhang"
        // and "san", giving "zs"; empty pieces are skipped.
        for (String syllable : Arrays.asList(toPinyin(name).toLowerCase(Locale.ROOT).trim().split("\\s+"))) {
            if (!syllable.isEmpty()) {
                builder.append(syllable.charAt(0));
            }
        }
        return builder.toString();
    }

    /**
     * Synchronized, so the transliterator is created once and never used by two threads at the
     * same time.
     */
    private static synchronized String toPinyin(String name) {
        if (sTransliterator == null) {
            // Han-Latin turns Chinese characters into tone-marked pinyin with syllables separated
            // by spaces, and Latin-ASCII then strips the marks to plain letters.
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator.transliterate(name);
    }
}
