/*
 * Pairs the secret session screen's view and presenter interfaces; the view adds nothing to
 * BaseView, and the presenter adds one list-loading method.
 */
package com.welrozo.im.module.chat.secret.session.presenter;

import com.simba.base.BaseView;
import com.simba.base.IPresenter;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;

import java.util.List;

public interface SecretSessionContract {

    interface SecretSessionView extends BaseView<SecretSessionPresenter> {

    }

    interface SecretSessionPresenter extends IPresenter {
        List<SecretChatSessionEntity> loadSessionList();
    }
}
