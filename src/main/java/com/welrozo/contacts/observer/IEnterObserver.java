package com.welrozo.contacts.observer;

/**
 * 企业变化: 0 企业列表变化
 */
public interface IEnterObserver extends IContactsObserver {
}
