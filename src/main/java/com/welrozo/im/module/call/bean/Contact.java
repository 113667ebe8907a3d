/*
 * Phone contact with an id, a name, a list of numbers, a displayed number and pinyin search data.
 * The phones list starts empty and is returned directly, so callers add numbers through
 * getPhones(). phoneNum starts as an empty string, never null, until it is set.
 */
package com.welrozo.im.module.call.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录联系人, 带拼音检索信息
 */
public class Contact {
    private final long contactId;
    private final String name;
    private final List<PhoneStruct> phones = new ArrayList<>();
    /**
     * 当前显示的号码, 默认第一个号码, 按号码搜索时为匹配的号码
     */
    private String phoneNum = "";
    /**
     * The reference is final, but its fields are public and mutable, so search code fills them in
     * place.
     */
    public final PinYinName pingYinName = new PinYinName();

    public Contact(long contactId, String name) {
        this.contactId = contactId;
        this.name = name;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public List<PhoneStruct> getPhones() {
        return phones;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public static class PhoneStruct {
        public final String phoneNumber;

        public PhoneStruct(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * The lists start null, and indexer starts as # until a letter is assigned.
     */
    public static class PinYinName {
        /** 姓名的全拼(音节间有空格) */
        public List<String> fullNamesString;
        /** 姓名的拼音首字母 */
        public List<String> firstLetters;
        /** 索引字母 A-Z, 其余为 # */
        public String indexer = "#";
    }
}
