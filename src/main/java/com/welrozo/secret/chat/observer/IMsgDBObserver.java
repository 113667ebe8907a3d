package com.welrozo.secret.chat.observer;

import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

public interface IMsgDBObserver {
    void insertOrUpdate(SecretMessageEntity messageEntity);
    void restTimeUpdate();
    void msgDeleted();
}
