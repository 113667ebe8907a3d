package com.welrozo.im.sdk.communication.course.bean.message;

/**
 * Content of a message; the subclass follows the message type.
 */
public class UCSMessageContent {

}
