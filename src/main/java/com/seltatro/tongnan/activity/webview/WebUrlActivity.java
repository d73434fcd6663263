/*
 * Loads one URL in the X5 web view with JavaScript and DOM storage turned on, titled from the
 * intent. Back steps through the page history before it leaves the screen.
 */
package com.seltatro.tongnan.activity.webview;

import android.os.Bundle;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 打开一个网址（如扫一扫的结果）："intentUrl" 网址，"title" 标题。不挂 JS 接口，页面拿不到登录信息
 */
public class WebUrlActivity extends BaseActivity {
    private WebView web_url_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        // viewById：BottomLifeWebView 继承本页，反射只绑定子类自己的字段
        web_url_webview = viewById(R.id.web_url_webview);
        setTitle(getIntent().getStringExtra("title"));
        setLeftClick();
        WebSettings webSettings = web_url_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        web_url_webview.setWebViewClient(new WebViewClient());
        web_url_webview.loadUrl(getIntent().getStringExtra("intentUrl"));
    }

    @Override
    public void onBackPressed() {
        // While there is an earlier page, back returns to it; only on the first page does back
        // close the screen.
        if (web_url_webview.canGoBack()) {
            web_url_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
