/*
 * Receives a database query's outcome as an error code, a hint message and typed data.
 */
package com.welrozo.session.storage.db.util;

/**
 * 数据库查询结果回调
 */
public interface DaoReqCallback<T> {
    void onCallback(int errorCode, String hintMsg, T data);
}
