package com.welrozo.contacts.observer;

/**
 * 好友变化: 0 删除好友(List<Integer> uid), 1 新好友
 */
public interface IFriendObserver extends IContactsObserver {
}
