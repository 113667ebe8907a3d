package com.welrozo.secret.chat.observer;

public interface ISessionListDBObserver {
    void insertOrUpdate();
}
