/*
 * Collects shared web view behaviour. As a DownloadListener, it hands download links to whichever
 * app handles ACTION_VIEW. setUserAgentString appends an app marker to the page's user agent once.
 * shouldOverrideUrlLoading decides for each URL whether the web view loads it, WebviewIntercept
 * takes it, or another app opens it.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.webview.utils.WebviewIntercept;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页公共设置：UA、链接跳转、下载
 */
public class WebViewUtils implements DownloadListener {
    private Context context;

    /**
     * 网页里的下载交给系统浏览器
     */
    public WebViewUtils(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the stored context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * UA 末尾加上应用标识：包名/版本名 appId/应用号
     */
    public static void setUserAgentString(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // For example, package com.example at version 1.2 gives com.example/1.2 appId/ followed by
        // Configs.appId.
        String mark = context.getPackageName() + "/" + getVersionName(context) + " appId/" + Configs.appId;
        if (ua == null) {
            ua = "";
        }
        // The contains check keeps repeated calls from adding the marker twice.
        if (!ua.contains(mark)) {
            settings.setUserAgentString(ua + " " + mark);
        }
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup puts an empty version into the marker.
            return "";
        }
    }

    /**
     * http(s) 链接留在本页打开（需用户身份的地址交给 WebviewIntercept）；
     * 其它协议（tel:、mailto: 等）交给系统处理
     *
     * @return true 表示已处理，网页不再加载
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, WebView webView, String url) {
        if (url == null) {
            return false;
        }
        // These prefixes are checked before the http test, so a matching address goes to
        // WebviewIntercept even if it is an http link.
        if (url.startsWith(Net.INTERCEPTURL) || url.startsWith(Net.INTERCEPTURL2) || url.startsWith(Net.INTERCEPTURL3)
                || url.startsWith(Net.INTERCEPTURL4) || url.startsWith(Net.INTERCEPTGETITEMID)) {
            WebviewIntercept.getInstance().DivisionUrl(activity, webView, url, "");
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the web view load the link itself.
            return false;
        }
        // Any other scheme goes to an external app; if none exists, the URL is dropped but still
        // reported as handled.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
