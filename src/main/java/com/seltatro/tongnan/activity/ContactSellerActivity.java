/*
 * Loads the URL from extra "qmt" in a Tencent X5 WebView with JavaScript enabled, keeping every
 * followed link inside it. Back steps through the page history before closing the page.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.util.WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 联系卖家：在网页里打开 extra "qmt" 的地址
 */
public class ContactSellerActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_top_title;
    private WebView contact_seller_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_seller);
        tv_top_title.setText("联系卖家");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contact_seller_webview.getSettings().setJavaScriptEnabled(true);
        WebViewUtils.setUserAgentString(contact_seller_webview, getApplicationContext());
        // Loading the URL here and returning true keeps link navigation in this WebView instead of
        // handing it to another app.
        contact_seller_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("qmt");
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            contact_seller_webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (contact_seller_webview.canGoBack()) {
            contact_seller_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the activity still exists.
        contact_seller_webview.destroy();
        super.onDestroy();
    }
}
