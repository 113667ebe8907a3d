/*
 * Requests the IM server configs, the latest version info and the industry list through
 * ConfigModule's action wrapper. Each request passes the module's task mark for its method name,
 * so repeated requests of one method share a mark. The configs request is the only one that stores
 * its result: on success the configs go into the config preferences before the receiver is called.
 */
package com.welrozo.im.sdk;

import com.welrozo.im.sdk.bean.config.UCSIndeustryInfoResponse;
import com.welrozo.im.sdk.bean.config.UCSVersionInfoResponse;
import com.welrozo.im.sdk.config.ConfigReqIdHandler;
import com.welrozo.im.sdk.config.ConfigsResponse;
import com.welrozo.im.sdk.manager.ReqIdDataCache;
import com.welrozo.im.sdk.storage.config.ConfigSharedPreferencesManager;
import com.welrozo.im.sdk.task.AsyncOperationCallbackReqIdTask;

/**
 * Configs from the IM server (stored after login), the latest version and the industries.
 */
public class ConfigService extends AService<ConfigModule> {

    @Override
    protected ConfigModule doInitModule() {
        return new ConfigModule();
    }

    @Override
    protected void doInitService() {
    }

    /**
     * getModule builds the module on the first call, so these getters may be used before any
     * request has been made.
     */
    public ReqIdDataCache getReqIdDataCache() {
        return getModule().getReqIdDataCache();
    }

    public ConfigSharedPreferencesManager getConfigSharedPreferencesManager() {
        return getModule().getConfigSharedPreferencesManager();
    }

    /**
     * Loads the configs and stores them (the store's observers hear of it) before the receiver
     * gets the result.
     */
    public AsyncOperationCallbackReqIdTask<ConfigsResponse> getConfigsOnLoginAfter(IResultReceiver<ConfigsResponse> receiver) {
        // The mark for "getConfigs" is shared by all calls of this method, so a new call takes
        // over a request that is still running rather than starting alongside it.
        return getModule().getActionWrapper().requestTakeoverExistTaskCallbackReqId(getModule().getTaskMark("getConfigs"), receiver,
                new ConfigReqIdHandler<ConfigsResponse>("getConfigs", ConfigsResponse.class) {
                    @Override
                    public ConfigsResponse doCallback(String json, int code, String desc) throws Exception {
                        // The parent handler parses the JSON into a ConfigsResponse.
                        ConfigsResponse response = super.doCallback(json, code, desc);
                        // Only a successful reply with a result is saved; a failed reply leaves
                        // the stored configs as they were and is still passed on.
                        if (response.isSuccess() && response.getResult() != null) {
                            // Saving before returning means the receiver, and the store's
                            // observers, already see the new values when the result arrives.
                            getConfigSharedPreferencesManager().saveConfigs(UCSClient.getInstance().getApplication(), response.getResult());
                        }
                        return response;
                    }
                });
    }

    public AsyncOperationCallbackReqIdTask<UCSVersionInfoResponse> getLatestVersion(IResultReceiver<UCSVersionInfoResponse> receiver) {
        // Version and industry replies are parsed and passed on without being stored.
        return getModule().getActionWrapper().requestTakeoverExistTaskCallbackReqId(getModule().getTaskMark("getLatestVersion"), receiver,
                new ConfigReqIdHandler<>("getLatestVersion", UCSVersionInfoResponse.class));
    }

    public AsyncOperationCallbackReqIdTask<UCSIndeustryInfoResponse> getIndustrysOnLoginAfter(IResultReceiver<UCSIndeustryInfoResponse> receiver) {
        return getModule().getActionWrapper().requestTakeoverExistTaskCallbackReqId(getModule().getTaskMark("getIndustrys"), receiver,
                new ConfigReqIdHandler<>("getIndustrys", UCSIndeustryInfoResponse.class));
    }
}
