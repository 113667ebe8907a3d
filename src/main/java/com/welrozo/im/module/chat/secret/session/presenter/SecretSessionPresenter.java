/*
 * Presenter for the secret session screen, bound to a lifecycle owner and a view through
 * BasePresenter.
 */
package com.welrozo.im.module.chat.secret.session.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.simba.base.BasePresenter;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;

import java.util.List;

public class SecretSessionPresenter extends BasePresenter<SecretSessionContract.SecretSessionView>
        implements SecretSessionContract.SecretSessionPresenter {

    public SecretSessionPresenter(LifecycleOwner lifecycleOwner, SecretSessionContract.SecretSessionView view) {
        super(lifecycleOwner, view);
    }

    @Override
    public List<SecretChatSessionEntity> loadSessionList() {
        // This delegates straight to UCSSecretChat and returns its list synchronously, so the load
        // runs on the calling thread.
        return UCSSecretChat.loadSessionList();
    }
}
