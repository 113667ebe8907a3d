/*
 * Declares an empty ModuleCommon subclass in the secret chat package; it adds no members of its
 * own.
 */
package com.welrozo.secret.chat;

import com.welrozo.im.sdk.ModuleCommon;

public class SecretChatCommon extends ModuleCommon {
}
