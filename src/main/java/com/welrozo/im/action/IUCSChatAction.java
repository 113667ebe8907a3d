/*
 * Chat action contract that also exposes the permission action for JS SDK authority.
 */
package com.welrozo.im.action;

import com.welrozo.im.action.imp.UCSPowerAction;
import com.welrozo.im.sdk.action.IAction;

public interface IUCSChatAction extends IAction {

    UCSPowerAction getUCSPowerAction();
}
