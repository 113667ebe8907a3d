/*
 * Callback for contacts changes; what type and object mean depends on the sub-interface.
 */
package com.welrozo.contacts.observer;

/**
 * 通讯录变化通知
 */
public interface IContactsObserver {
    void notifyObserver(int type, Object object);
}
