/*
 * Adapts a SessionAction to the SDK's action wrapper type by passing it straight to the
 * superclass.
 */
package com.welrozo.session.task;

import com.welrozo.im.sdk.task.AActionWrapper;
import com.welrozo.session.action.imp.SessionAction;

public class SessionActionWrapper extends AActionWrapper {

    public SessionActionWrapper(SessionAction action) {
        super(action);
    }
}
