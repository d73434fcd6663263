/*
 * Callback whose type argument tells `HttpHelper` how to parse the reply. Only `onSuccess` is
 * required, and the default `onFailure` ignores the message.
 */
package com.seltatro.tongnan.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpHelper 的回调：返回的 json 解析成 T 后交给 onSuccess
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T t);

    public void onFailure(String msg) {
    }

    /**
     * 子类声明的 T
     */
    Type getType() {
        // Only the immediate superclass is checked, so an anonymous `new HttpCallBack<Foo>(){}`
        // yields `Foo`. A raw subclass, or one further down the hierarchy, yields `String`, and
        // the body then arrives unparsed.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
