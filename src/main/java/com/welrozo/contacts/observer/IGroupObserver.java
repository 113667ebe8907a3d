package com.welrozo.contacts.observer;

/**
 * 群组变化: 10 退出群组(List<Integer> 群id), 11 加入群组
 */
public interface IGroupObserver extends IContactsObserver {
}
