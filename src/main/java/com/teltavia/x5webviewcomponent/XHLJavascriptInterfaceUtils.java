/*
 * Bridges script in a WebView page to native features. Each @JavascriptInterface method takes a
 * JSON or plain string from the page and hands it to a component service, a system intent or a
 * router page. Results go back by building a "javascript:name('value')" URL and passing it to
 * webView.loadUrl, where name is a callback function the page supplied. The class implements
 * JsUMengCallBack and passes itself to the pay and share services as their callback target.
 * shareToPlatform stores the callback name that shareSuccess and shareError later read from a
 * shared field, so it has to run before they do.
 */
package com.teltavia.x5webviewcomponent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.interfacer.JsUMengCallBack;
import com.teltavia.basecomponet.service.longclickvertifyqrcomponent.VerifyQrCodeService;
import com.teltavia.basecomponet.service.paycomponent.PayComponentService;
import com.teltavia.basecomponet.service.umengsharecomponent.ShareService;
import com.teltavia.basecomponet.utils.KtExtKt;
import com.teltavia.basecomponet.utils.MapUtil;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.HashMap;

import org.json.JSONObject;

public class XHLJavascriptInterfaceUtils implements JsUMengCallBack {
    /**
     * The view this bridge serves. Every method takes its Context from it and sends results back
     * through its loadUrl.
     */
    private WebView webView;

    public XHLJavascriptInterfaceUtils(WebView webView) {
        this.webView = webView;
    }

    //当页面长按时的使用-长按事件
    @JavascriptInterface
    public void webViewLongClick(String strBase64) {
        // Verification starts for any context. The object from getInstance() is added as a
        // lifecycle observer only when the WebView's context is a BaseActivity.
        VerifyQrCodeService service = ServiceManager.get(VerifyQrCodeService.class);
        service.verifyQr(webView.getContext(),strBase64);
        if (webView.getContext() instanceof BaseActivity) {
            ((BaseActivity) webView.getContext()).getLifecycle().addObserver(service.getInstance());
        }
    }

    @JavascriptInterface
    public void realNameCertify(String json) {
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        // Only certifyType "4" is handled. A missing key, any other type, or JSON that parses to
        // null does nothing. realName and idNumber are read without a has() check, so a type-4
        // payload must carry both.
        if (jsonObject != null && jsonObject.has("certifyType") && jsonObject != null && "4".equals(jsonObject.get("certifyType").getAsString())) {
            if(jsonObject.has("callback")){
                // Made final so the anonymous callback can still use it when the router result
                // arrives later.
                final String finalCallback = jsonObject.get("callback").getAsString();
                if (webView != null) {
                    // Opens the routed page for a result with a random request code. Its result
                    // Intent comes back in onSuccess below, and the page gets no reply if no
                    // Intent is returned.
                    Router.with(webView.getContext())
                            .host("alipay")
                            .path("alipay.facecertifyactivity")
                            .putString("userName", jsonObject.get("realName").getAsString())
                            .putString("userIdCard", jsonObject.get("idNumber").getAsString())
                            .requestCodeRandom()
                            .forwardForIntent(new BiCallback.BiCallbackAdapter<Intent>() {
                                @Override
                                public void onSuccess(RouterResult result, Intent intent) {
                                    super.onSuccess(result, intent);
                                    if (intent != null) {
                                        // The result extra is cast to a string map, serialized to
                                        // JSON and passed as one single-quoted argument. For
                                        // example, callback cb with map {a=1} yields
                                        // javascript:cb('{"a":"1"}').
                                        HashMap<String,String> map =(HashMap<String,String>) intent.getExtras().get("faceVerifyResult");
                                        webView.loadUrl("javascript:" + finalCallback + "('" + GsonUtils.toJson(map) + "')");
                                    }
                                }
                            });
                }
            }
        }
    }

    //打开系统默认浏览器
    @JavascriptInterface
    public void OpenSystemWeb(String json) {
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
        // A payload without a url key does nothing. The cast means the WebView's context must be
        // an Activity so that the intent can be started on its UI thread.
        if (jsonObject.has("url")) {
            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // ACTION_VIEW with the parsed URI lets the system choose the app that handles
                    // that link's scheme.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jsonObject.get("url").getAsString()));
                    webView.getContext().startActivity(intent);
                }
            });
        }
    }

    //跳转到wifi设置界面
    @JavascriptInterface
    public void openSettingWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        webView.getContext().startActivity(intent);
    }

    //webview跳转导航
    @JavascriptInterface
    public void showNavigation(String address) {
        MapUtil.openMapApp(address);
    }

    //app调起支付
    @JavascriptInterface
    public void appPay(int type, String orderInfo, String encryption) {
        // When no pay implementation is returned, the call is skipped and the page gets no reply.
        // Otherwise the page's type, orderInfo and encryption go through unchanged, along with
        // this object as the callback target.
        PayComponentService payService = ServiceManager.get(PayComponentService.class);
        if (payService != null) {
            payService.doPayUtils(this, webView.getContext(), type, orderInfo, encryption);
        }
    }

    //支付结果的回调函数
    public void payCallbackFn(final String callBack, final String msg) {
        // A null or empty callback name means no reply is sent. Otherwise the script runs on the
        // UI thread of the activity found by getImplActivity. For example, callBack "onPay" with
        // msg "ok" loads javascript:onPay('ok').
        if (!TextUtils.isEmpty(callBack)) {
            KtExtKt.getImplActivity(webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder js = new StringBuilder();
                    js.append("javascript:")
                            .append(callBack)
                            .append("(")
                            .append("'")
                            .append(msg)
                            .append("'")
                            .append(")");
                    webView.loadUrl(js.toString());
                }
            });
        }
    }

    //页面分享显示
    private String UMengCallback;

    @JavascriptInterface
    public void shareToPlatform(String sharemsg) {
        // Parsing here only extracts the callback name. Invalid JSON is printed and the share
        // still goes ahead with the raw string. A message without shareCallBack keeps the name
        // stored by an earlier call.
        try {
            JSONObject jsonObject = new JSONObject(sharemsg);
            if (jsonObject.has("shareCallBack")) {
                UMengCallback = jsonObject.optString("shareCallBack");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole raw message goes to the share service, and this object receives the
        // shareSuccess or shareError outcome.
        ShareService shareService = ServiceManager.get(ShareService.class);
        shareService.doShare(webView.getContext(), sharemsg, this);
    }

    @Override
    public void shareSuccess() {
        LogUtils.d("shareSuccess");
        // Calls the stored callback with the literal success. For example, a stored name onShare
        // gives javascript:onShare('success').
        StringBuilder js = new StringBuilder();
        js.append("javascript:")
                .append(UMengCallback)
                .append("(")
                .append("'")
                .append("success")
                .append("'")
                .append(")");
        webView.loadUrl(js.toString());

    }

    @Override
    public void shareError(Throwable t) {
        LogUtils.d("shareError" + t);
        // The Throwable's toString() text is placed between single quotes as the argument to the
        // same stored callback.
        StringBuilder js = new StringBuilder();
        js.append("javascript:")
                .append(UMengCallback)
                .append("(")
                .append("'")
                .append(t)
                .append("'")
                .append(")");
        webView.loadUrl(js.toString());
    }

}
