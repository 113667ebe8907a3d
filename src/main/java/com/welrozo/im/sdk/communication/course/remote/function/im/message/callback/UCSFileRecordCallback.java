package com.welrozo.im.sdk.communication.course.remote.function.im.message.callback;

/**
 * Relays the result to the client under its request id, as UCSMessageRecordCallback does.
 */
public class UCSFileRecordCallback extends UCSMessageRecordCallback {
}
