package com.welrozo.im.module.contacts;

import com.welrozo.im.module.main.AMainTabFragment;

/**
 * 联系人 tab 的 fragment
 */
public abstract class ContactsFragment<T> extends AMainTabFragment<T> {
}
