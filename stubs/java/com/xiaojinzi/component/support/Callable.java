// Stand-in for xiaojinzi Component's Callable (lazy service factory for ServiceManager).
package com.xiaojinzi.component.support;

public interface Callable<T> {
    T get();
}
