package com.welrozo.im.sdk.action;

/**
 * Marker for the action objects that handlers receive and cast to their module's action type.
 */
public interface IAction {
}
