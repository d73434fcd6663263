/*
 * Opens a URL in a WebView with the stored user's appId, sessionId and token appended. When no
 * user with a token is stored, it starts LoginActivity and keeps the activity, WebView and URL
 * until finish() is called from the login result. finish() then either loads the URL or closes the
 * activity, and clears the singleton.
 */
package com.seltatro.tongnan.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.tencent.smtt.sdk.WebView;

/**
 * 需要用户身份的网页（Net.INTERCEPTURL 等）：带上 appId、sessionId、token 再打开；
 * 未登录时先去登录（请求码 1019），登录页返回后由 finish() 收尾
 */
public class WebviewIntercept {
    public static final int REQUEST_LOGIN = 1019;
    /**
     * Public, and set back to null by finish(), so each finish() makes the next getInstance()
     * build a new object.
     */
    public static WebviewIntercept instance;

    private Activity activity;
    private WebView webView;
    private String url;

    public static synchronized WebviewIntercept getInstance() {
        if (instance == null) {
            instance = new WebviewIntercept();
        }
        return instance;
    }

    public void DivisionUrl(Activity activity, WebView webView, String url, String title) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        // The user is read fresh from row id 1 on every call, and the same read is repeated in
        // finish().
        UserClass uc = new UserDao(activity).queryForId(1);
        if (uc == null || TextUtils.isEmpty(uc.getToken())) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
        } else {
            webView.loadUrl(withUser(url, uc));
            // Nothing is pending after a direct load, so a later finish() only clears state.
            this.activity = null;
            this.webView = null;
        }
    }

    /**
     * 登录页返回后：已登录则打开原地址，否则关闭页面
     */
    public void finish() {
        if (activity != null) {
            UserClass uc = new UserDao(activity).queryForId(1);
            if (uc != null && !TextUtils.isEmpty(uc.getToken()) && webView != null) {
                webView.loadUrl(withUser(url, uc));
            } else {
                activity.finish();
            }
        }
        activity = null;
        webView = null;
        instance = null;
    }

    private String withUser(String url, UserClass uc) {
        return url + (url.contains("?") ? "&" : "?")
                + "appId=" + Configs.appId
                + "&sessionId=" + (uc.getSessionId() == null ? "" : uc.getSessionId())
                + "&token=" + uc.getToken();
    }
}
