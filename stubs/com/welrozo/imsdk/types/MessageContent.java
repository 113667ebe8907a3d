// Stand-in for the native IM SDK (libimsdk) Java API: MessageContent.
package com.welrozo.imsdk.types;

/**
 * Content of a message; the subclass follows the message type.
 */
public class MessageContent {

}
