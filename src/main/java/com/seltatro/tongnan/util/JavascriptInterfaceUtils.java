/*
 * Bridges an X5 WebView page and the app in both directions. @JavascriptInterface methods run when
 * the page calls them and may arrive off the UI thread, so view work is posted to it. The other
 * methods let native code call named JS functions through load, which builds a javascript: URL and
 * loads it on the view's thread. Login callback names are static, so they are shared by every
 * instance and the last page to register a name wins. Session data leaves only through
 * callJsWithSession, which first checks the current page's host.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.seltatro.tongnan.activity.ReadLocalVideoActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.PushToControllerDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.interfacer.JsCallbackInfterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.model.BottomBarConfig;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.TopBarConfig;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;
import com.seltatro.tongnan.webview.view.CommonWebView;
import com.teltavia.longclickvertifyqrcomponent.VertifyQrCodeTools;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

/**
 * 网页 JS 桥，以 "AppJsObj" 加到页面。
 * 原生回传给页面时调用与本类方法同名的 JS 函数（如 backPositionFunction('…')），
 * 登录相关的回调名由页面登记在 loginBackActionJsFunction / loginCallBackJs。
 */
public class JavascriptInterfaceUtils {
    /** 登录成功后通知页面的 JS 函数名 */
    public static String loginBackActionJsFunction = "";
    /** 页面取 sessionId、token 的 JS 回调名 */
    public static String loginCallBackJs = "";

    /** 拍照上传的请求码 */
    public final int CAMER_UPLOAD_SUCCESS = 2001;
    /** 相册上传的请求码 */
    public final int GRALLY_UPLOAD_SUCCESS = 2002;
    /** 拍照时照片的保存路径 */
    public String mCurrentPhotoPath;

    private Activity activity;
    private WebView webView;
    /**
     * Stays null unless a constructor that takes it was used; the methods that forward to it then
     * do nothing.
     */
    private JsCallbackInfterface jsCallback;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommonWebView commonWebView;

    public JavascriptInterfaceUtils(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * fragment, context, commentView and listView are accepted but not stored; only activity and
     * webView are kept.
     */
    public JavascriptInterfaceUtils(Fragment fragment, Activity activity, WebView webView, Context context,
                                    RelativeLayout commentView, XListView listView) {
        this(activity, webView);
    }

    public JavascriptInterfaceUtils(Fragment fragment, Activity activity, WebView webView, Context context,
                                    RelativeLayout commentView, XListView listView,
                                    JsCallbackInfterface jsCallback, UMShareAPI shareAPI) {
        this(activity, webView);
        this.jsCallback = jsCallback;
    }

    /**
     * This is the only constructor that sets commonWebView, so the top bar, bottom bar and share
     * config calls act only on instances built with it.
     */
    public JavascriptInterfaceUtils(Activity activity, JsCallbackInfterface jsCallback, UMShareAPI shareAPI,
                                    NewListItemDataClass.NewListInfo newListInfo, CommonWebView commonWebView, WebView webView) {
        this(activity, webView);
        this.jsCallback = jsCallback;
        this.mNewListInfo = newListInfo;
        this.commonWebView = commonWebView;
    }

    public void setmNewListInfo(NewListItemDataClass.NewListInfo newListInfo) {
        this.mNewListInfo = newListInfo;
    }

    // ---------- 页面调用 ----------

    /**
     * 长按网页图片：图片里有二维码网址时用内置浏览器打开
     */
    @JavascriptInterface
    public void webViewLongClick(String imageUrl) {
        if (activity == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        VertifyQrCodeTools.getInstance().setClickListener(new VertifyQrCodeTools.QrVerfityDialogClickListener() {
            @Override
            public void confirmClick(int isTxtOrUrl, String qrCode) {
                // Only result type 2 opens a page; confirming any other type does nothing here.
                // The opened page shows its top bar but hides the bottom bar and the top more
                // button.
                if (isTxtOrUrl == 2) {
                    WebViewIntentParam param = new WebViewIntentParam();
                    param.setHideBottom(true);
                    param.setHideTopMore(true);
                    param.setHideTop(false);
                    IntentManager.intentToX5WebView(activity, param, IntentManager.setInfoUrl(qrCode));
                }
            }

            @Override
            public void cancelClick() {
            }
        }).vertifyQrCode(activity, imageUrl);
    }

    /**
     * 把 sessionId、token 交给页面的 callbackName；只交给应用自己服务器上的页面
     */
    @JavascriptInterface
    public void getSessionToken(String callbackName) {
        // An empty name keeps the earlier registered callback, so the page can call with no name
        // after registering once.
        if (!TextUtils.isEmpty(callbackName)) {
            loginCallBackJs = callbackName;
        }
        callJsWithSession(loginCallBackJs);
    }

    /**
     * 页面要登录：记下登录成功后要调用的函数名，打开登录页；回到页面时 X5Fragment.onResume 以 sessionId、token 调用它
     */
    @JavascriptInterface
    public void goLogin(String callbackName) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(callbackName)) {
            loginBackActionJsFunction = callbackName;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 页面选图上传，最多 num 张：拍照（1011）、相册（1010）的结果由 CommonWebView 交给 UpPictureUtils 上传，
     * 图片地址经 updatePicturecallbackFn 回到页面
     */
    @JavascriptInterface
    public void choicePhoto(String num) {
        if (activity == null) {
            return;
        }
        int count;
        try {
            // Bad input falls back to 1. A null num throws in trim and is caught the same way.
            // Example: " 3 " gives 3 and "abc" gives 1, while 0 or negative numbers pass
            // unchanged.
            count = Integer.parseInt(num.trim());
        } catch (Exception e) {
            count = 1;
        }
        final int max = count;
        // The limit is stored under Configs.UPDATE_PHOTO_NUM as well as passed directly to the
        // picker.
        SPreferencesmyy.setData(activity, Configs.UPDATE_PHOTO_NUM, max);
        // The picker must start on the UI thread, and bridge calls can arrive on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new UpPictureUtils().choicePhoto(activity, max);
            }
        });
    }

    @JavascriptInterface
    public void callBackAuthorization(String callbackName) {
        if (jsCallback != null) {
            jsCallback.callBackAuthorization(callbackName);
        }
    }

    @JavascriptInterface
    public void showGradeDialog(String id) {
        if (jsCallback != null) {
            jsCallback.showGradeDialog(id);
        }
    }

    @JavascriptInterface
    public void callbackReplyComment(String json) {
        if (jsCallback != null) {
            // Malformed JSON makes Gson throw before the callback is reached.
            jsCallback.callbackReplyComment(new Gson().fromJson(json, PushToControllerDataClass.class));
        }
    }

    @JavascriptInterface
    public void setTopBarConfig(String json) {
        if (commonWebView != null) {
            commonWebView.setTopBarConfig(new Gson().fromJson(json, TopBarConfig.class));
        }
    }

    @JavascriptInterface
    public void setBottomBarConfig(String json) {
        if (commonWebView != null) {
            commonWebView.setBottomBarConfig(new Gson().fromJson(json, BottomBarConfig.class));
        }
    }

    @JavascriptInterface
    public void setShareConfig(String json) {
        if (commonWebView != null) {
            // The web view itself is passed along with the parsed share config.
            commonWebView.setShareConfig(new Gson().fromJson(json, ShareDialogBean.class), commonWebView);
        }
    }

    /**
     * 页面上传视频：选一段本地视频或录一段，时长不超过 videoTime 毫秒。上传后结果回到本页 onActivityResult（1111），
     * 视频地址与封面交给页面的 fileUploadCallackFun
     */
    @JavascriptInterface
    public void uploadVideo(final int videoTime) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ReadLocalVideoActivity.class);
                intent.putExtra("jumpfromwhere", "jumpfromjs");
                intent.putExtra("videoTime", videoTime);
                activity.startActivityForResult(intent, 1111);
            }
        });
    }

    /**
     * 网址是否在应用自己的服务器（Net.URL、Net.HTML5）上：别处的网页不经本桥打开，也拿不到 sessionId、token
     */
    public static boolean isAppHost(String url) {
        // Hosts are compared exactly, so a subdomain of Net.URL's host does not match. A null url,
        // or one where Uri finds no host, returns false.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(Net.URL).getHost()) || host.equals(Uri.parse(Net.HTML5).getHost()));
    }

    // ---------- 原生回传给页面 ----------

    /**
     * 用上一次登记的回调名交出 sessionId、token
     */
    public void getSessionToken() {
        // Because an empty name keeps loginCallBackJs, this re-sends session data to the stored
        // name; if none is stored, callJs skips the call.
        getSessionToken(loginCallBackJs);
    }

    /**
     * 登录成功，通知页面
     */
    public void loginSuccessCallBack() {
        callJsWithSession(loginBackActionJsFunction);
    }

    /**
     * 登录页返回后通知页面
     */
    public void callBackJsFunction() {
        // Same effect as loginSuccessCallBack.
        loginSuccessCallBack();
    }

    /**
     * 视频上传完成：视频地址与封面
     */
    public void fileUploadCallackFun(String videoUrl, String videoPic) {
        // Example: ("a.mp4", null) runs fileUploadCallackFun('a.mp4',''), because quote turns null
        // into an empty JS string.
        callJs("fileUploadCallackFun", quote(videoUrl) + "," + quote(videoPic));
    }

    /**
     * 图片上传完成后的地址
     */
    public void getPhotoUploadMethod(String url) {
        callJs("getPhotoUploadMethod", quote(url));
    }

    /**
     * 批量上传图片后的地址（逗号分隔）
     */
    public void updatePicturecallbackFn(String urls) {
        callJs("updatePicturecallbackFn", quote(urls));
    }

    /**
     * 扫码结果交给页面
     */
    public static void sendTwoDimensonalCodeToH5(Intent data, WebView webView) {
        if (data == null || webView == null) {
            return;
        }
        // The scanned text is read from the "codedContent" extra of the result intent.
        load(webView, "sendTwoDimensonalCodeToH5", quote(data.getStringExtra("codedContent")));
    }

    /**
     * 定位结果（json）交给页面
     */
    public static void backPositionFunction(String locationJson, Activity activity, WebView webView) {
        // The location JSON arrives as a quoted string, so the page receives text and must parse
        // it itself; activity is not read.
        load(webView, "backPositionFunction", quote(locationJson));
    }

    /**
     * 新开页面返回后通知页面刷新（如阅读数）
     */
    public static void actWebViewCallBack(Intent data, Activity activity, WebView webView) {
        // Calls the page function with no arguments; neither data nor activity is read.
        load(webView, "actWebViewCallBack", "");
    }

    /**
     * 以 sessionId、token 调用页面的 function；在界面线程读页面网址，不在应用自己服务器上的页面不给
     */
    private void callJsWithSession(final String function) {
        // Posted so getUrl is read on the view's thread, which checks the page shown when the call
        // runs rather than when it was requested.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isAppHost(webView.getUrl())) {
                    callJs(function, Configs.getTokenParams(activity));
                }
            }
        });
    }

    private void callJs(String function, String args) {
        // An empty name, meaning no page has registered one, skips the call.
        if (!TextUtils.isEmpty(function)) {
            load(webView, function, args);
        }
    }

    private static void load(final WebView webView, String function, String args) {
        if (webView == null) {
            return;
        }
        // Example: function f with args 'x' gives "javascript:f('x')".
        final String js = "javascript:" + function + "(" + args + ")";
        // loadUrl must run on the view's thread, and callers may be on the bridge thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    /**
     * 作为 JS 字符串实参，带单引号
     */
    private static String quote(String s) {
        if (s == null) {
            return "''";
        }
        // Backslash is escaped first so later escapes are not doubled. Quotes, CR and LF are
        // escaped so the text stays one JS string literal. % becomes \x25 so the javascript: URL
        // does not read it as a percent escape. Example: it's 50% becomes 'it\'s 50\x25'.
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("%", "\\x25") + "'";
    }
}
