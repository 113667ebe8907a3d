/*
 * Declares an empty ModuleResultCode subclass in the secret chat package; it adds no members of
 * its own.
 */
package com.welrozo.secret.chat;

import com.welrozo.im.sdk.ModuleResultCode;

public class SecretChatResultCode extends ModuleResultCode {
}
