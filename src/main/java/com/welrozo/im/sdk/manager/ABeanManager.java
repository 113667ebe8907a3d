/*
 * Caches one bean per class, made on the first getBean call by the subclass's createBean.
 * Synchronization keeps concurrent first calls from creating two.
 */
package com.welrozo.im.sdk.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per class, built on first use by createBean.
 */
public abstract class ABeanManager {

    private final Map<Class<?>, Object> mBeanMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T getBean(Class<T> clazz) {
        Object bean = mBeanMap.get(clazz);
        if (bean == null) {
            bean = createBean(clazz, clazz.getName());
            // A null from createBean is not cached, so the next getBean call asks again.
            if (bean != null) {
                mBeanMap.put(clazz, bean);
            }
        }
        return (T) bean;
    }

    protected abstract <T> T createBean(Class<T> clazz, String name);
}
