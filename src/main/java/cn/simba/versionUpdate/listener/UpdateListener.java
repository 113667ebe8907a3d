/*
 * Callbacks for the three possible outcomes of one version check.
 */
package cn.simba.versionUpdate.listener;

/**
 * 升级检查结果
 */
public interface UpdateListener {
    void updateFail(int errorCode, String msg);

    void noHasUpdate();

    void hasUpdate();
}
