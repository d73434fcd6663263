/*
 * Lazily built singleton whose initTbs starts QbSdk's X5 environment setup with the application
 * context and no callback, so callers get no result from the setup.
 */
package com.seltatro.tongnan.webview.model;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * X5 内核初始化
 */
public class APIWebviewTBS {
    private static APIWebviewTBS instance;

    public static synchronized APIWebviewTBS getAPIWebview() {
        if (instance == null) {
            instance = new APIWebviewTBS();
        }
        return instance;
    }

    public void initTbs(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext(), null);
    }
}
