// Stand-in for xiaojinzi Component's Callback (told when a routed page has answered).
package com.xiaojinzi.component.impl;

public interface Callback {
    void onSuccess(RouterResult result);
}
