// Stand-in for xiaojinzi Component's ServiceManager (interface class to service instance registry).
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.support.Callable;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

    private static final Map<Class<?>, Callable<?>> factories = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private ServiceManager() {
    }

    public static synchronized <T> void register(Class<T> tClass, Callable<? extends T> callable) {
        factories.put(tClass, callable);
        instances.remove(tClass);
    }

    public static synchronized <T> void unregister(Class<T> tClass) {
        factories.remove(tClass);
        instances.remove(tClass);
    }

    /** The service registered for tClass (made once, on first use), or null when none is. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> tClass) {
        Object service = instances.get(tClass);
        if (service == null) {
            Callable<?> callable = factories.get(tClass);
            if (callable == null) {
                return null;
            }
            service = callable.get();
            instances.put(tClass, service);
        }
        return (T) service;
    }
}
