/*
 * Hosts one X5Fragment that shows the web page; it is built from this activity's extras on first
 * start and looked up again after recreation. A back press goes first to the fragment, and only if
 * the activity is still open does it go on to the top bar or the default handler. Activity results
 * and permission results for requests this activity started are forwarded to the fragment. The two
 * file-chooser permission codes also go to WebViewFileChoiceUtils.
 */
package com.seltatro.tongnan.webview.controller;

import android.content.Intent;
import android.os.Bundle;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.util.WebViewFileChoiceUtils;
import com.seltatro.tongnan.view.CommonTopBar;

/**
 * 网页页面：X5Fragment 以本页 Intent 的 extras（intentParam、newscontent、MallGridViewAdapter、source）为参数。
 * 返回键先交给 X5Fragment（回主页面），再交给顶部栏的 onBack（页面的 appReturn、网页后退或关闭）；
 * 网页与评论栏以本页发起的请求（选文件、登录 1019 等）及权限请求的结果转给 X5Fragment。
 */
public class X5Activity extends BaseActivity {
    private X5Fragment x5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_activity);
        // After recreation the framework has already restored the fragment into this container, so
        // it is reused instead of adding a second copy.
        x5Fragment = (X5Fragment) getSupportFragmentManager().findFragmentById(R.id.fl_x5_content);
        if (x5Fragment != null) {
            return;
        }
        x5Fragment = new X5Fragment();
        x5Fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_x5_content, x5Fragment).commit();
    }

    @Override
    public void onBackPressed() {
        x5Fragment.onBackPressed();
        // If the fragment's handling finished the activity, stop here so the top bar does not get
        // the same press as well.
        if (isFinishing()) {
            return;
        }
        CommonTopBar topBar = (CommonTopBar) findViewById(R.id.mTopBar);
        if (topBar != null && x5Fragment.getWebView() != null) {
            topBar.onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 高 16 位不为 0 的是 Fragment 自己发起的请求，已由 super 交给它
        if ((requestCode >> 16) == 0) {
            x5Fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 55 and 56 pass this check too, so both the fragment and the file chooser see those
        // results.
        if ((requestCode >> 16) == 0) {
            x5Fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // 网页选文件时申请的存储（55）、相机（56）权限：有了结果再打开选择器
        if (requestCode == 55 || requestCode == 56) {
            WebViewFileChoiceUtils.Companion.getWebViewFileChoiceUtils().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
