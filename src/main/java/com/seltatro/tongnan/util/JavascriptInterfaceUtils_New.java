/*
 * Stores the context and web view given at construction in two fields that stay set for the
 * object's lifetime.
 */
package com.seltatro.tongnan.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 带参数的 JS 调用，以 "New_AppJsObj" 加到页面
 */
public class JavascriptInterfaceUtils_New {
    private Context context;
    private WebView webView;

    public JavascriptInterfaceUtils_New(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
