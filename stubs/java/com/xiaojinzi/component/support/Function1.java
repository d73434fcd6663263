// Stand-in for xiaojinzi Component's Function1 (the fragment factories of the generated tables).
package com.xiaojinzi.component.support;

public interface Function1<T, R> {
    R apply(T t);
}
