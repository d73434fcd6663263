/*
 * Opens the points mall home page inside the app's web view activity, with the app id added as a
 * query parameter.
 */
package com.seltatro.tongnan.mall.activity;

import android.os.Bundle;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.webview.controller.X5Activity;
import com.seltatro.tongnan.webview.model.IntentManager;

/**
 * 积分商城首页：Net.MALL_SHOP_INDEX 的网页，放在网页页面里
 */
public class MallMainActivity extends X5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are put on the intent before super.onCreate runs, so they are already
        // present when the base activity sets itself up.
        getIntent().putExtra("intentParam", IntentManager.hideBottom("积分商城"));
        getIntent().putExtra("newscontent", IntentManager.setInfoUrl(Net.MALL_SHOP_INDEX + "?appId=" + Configs.appId));
        super.onCreate(savedInstanceState);
    }
}
