/*
 * A view model holding one MutableLiveData of session list rows. It is created in the constructor,
 * and the getter always returns that same instance, so observers and writers share it.
 */
package com.welrozo.im.module.chat.secret.session.cache;

import androidx.lifecycle.MutableLiveData;

import com.welrozo.im.module.contacts.base.BaseViewModel;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;

import java.util.List;

public class SecretSessionModel extends BaseViewModel {

    private MutableLiveData<List<SessionListDBEntity>> mSessionList;

    public SecretSessionModel() {
        mSessionList = new MutableLiveData<>();
    }

    public MutableLiveData<List<SessionListDBEntity>> getSessionList() {
        return mSessionList;
    }
}
