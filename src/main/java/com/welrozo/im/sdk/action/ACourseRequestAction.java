/*
 * Gives subclasses two ways to call the IM service, both addressed by the class name from
 * getDefaultActionClass, a method name and the bean as JSON. Each looks up the channel from
 * UCSClient on every call, so a reconnected service is picked up without caching it.
 */
package com.welrozo.im.sdk.action;

import android.os.RemoteException;

import com.welrozo.im.sdk.IRequestIMService;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.utils.JsonUtils;

/**
 * Sends a request to the IM service by method name, with the bean as JSON, to the function class
 * getDefaultActionClass names. With no connected service the call answers NET_ERR.
 */
public abstract class ACourseRequestAction {

    protected abstract Class getDefaultActionClass();

    /**
     * Returns the service's answer, or NET_ERR when no service is connected or the call throws
     * RemoteException.
     */
    protected long requestReqIdRemote(String method, Object bean) {
        IRequestIMService service = UCSClient.getInstance().getRequestIMService();
        if (service == null) {
            return ModuleResultCode.NET_ERR;
        }
        try {
            return service.requestReqId(getDefaultActionClass().getName(), method, JsonUtils.toJsonDefault(bean));
        } catch (RemoteException e) {
            e.printStackTrace();
            return ModuleResultCode.NET_ERR;
        }
    }

    /**
     * Failures come back as JSON too, a UCSResultBean with code NET_ERR and no result, so callers
     * parse one format either way.
     */
    protected String requestStringRemote(String method, Object bean) {
        IRequestIMService service = UCSClient.getInstance().getRequestIMService();
        if (service != null) {
            try {
                return service.requestString(getDefaultActionClass().getName(), method, JsonUtils.toJsonDefault(bean));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return JsonUtils.toJsonDefault(new UCSResultBean<>(ModuleResultCode.NET_ERR));
    }
}
