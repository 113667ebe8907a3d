/*
 * Declares the pinyin getters and setters that an implementing contact must provide.
 */
package com.welrozo.im.sdk.communication.course.bean.contacts;

/**
 * 可按拼音排序的联系人
 */
public interface IPinyinLetter {
    String getPinyin();

    String getChineseToPinyin();

    void setUpcaseLetter(String upcaseLetter);

    void setPinyin(String pinyin);
}
