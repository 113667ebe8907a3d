/*
 * Keeps the SecretSessionModel given to its constructor in a private field and exposes no methods.
 */
package com.welrozo.im.module.chat.secret.session.cache;

public class SecretSessionCache {

    private static final String TAG = SecretSessionCache.class.getName();

    private SecretSessionModel mSecretSessionModel;

    public SecretSessionCache(SecretSessionModel secretSessionModel) {
        mSecretSessionModel = secretSessionModel;
    }

}
