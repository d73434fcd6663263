// Stand-in for xiaojinzi Component's Router (entry to page routing and fragment lookup by name).
package com.xiaojinzi.component.impl;

import android.content.Context;

public class Router {

    private Router() {
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    public static FragmentNavigator with(String fragmentFlag) {
        return new FragmentNavigator(fragmentFlag);
    }
}
