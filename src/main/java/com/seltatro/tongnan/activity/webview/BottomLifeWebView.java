/*
 * Maps its own intent extras onto the ones WebUrlActivity reads, then lets that parent page load
 * and show the URL.
 */
package com.seltatro.tongnan.activity.webview;

import android.content.Intent;
import android.os.Bundle;

/**
 * 便民、媒体等入口的网页：网址在 "qmt"，或在 "url"（邀请好友流程，标题在 "location"）
 */
public class BottomLifeWebView extends WebUrlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // These extras are written before super.onCreate because the parent reads them there. When
        // both "qmt" and "url" are present, "qmt" wins.
        intent.putExtra("intentUrl", intent.hasExtra("qmt") ? intent.getStringExtra("qmt") : intent.getStringExtra("url"));
        intent.putExtra("title", intent.getStringExtra("location"));
        super.onCreate(savedInstanceState);
    }
}
