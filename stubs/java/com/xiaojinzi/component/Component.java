// Stand-in for xiaojinzi Component's Component (init and the application it keeps).
package com.xiaojinzi.component;

import android.app.Application;

public class Component {

    private static Application application;

    private Component() {
    }

    public static void init(Application app, boolean isDebug) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
