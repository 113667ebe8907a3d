package com.welrozo.session.storage.db.dao;

/**
 * 好友验证消息数据访问（SessionModule 只对外提供实例，当前没有读写调用）
 */
public class VerifyInfoDao {
}
