/*
 * Hosts a Tencent X5 WebView inside a LinearLayout for a page that runs both H5 content and native
 * features. The constructor builds and configures the web view. It registers the JavaScript
 * bridges "AppJsObj" and "New_AppJsObj" and installs the page and chrome clients. setData then
 * attaches the top bar, bottom bar and news item, and loads the page. The host Activity forwards
 * onResume, onPause, onDestory and onActivityResult, so picker, scan, login and upload results
 * come back here. Native results return to the page as "javascript:" URLs. The Context is cast to
 * Activity throughout, so this view must be created with an Activity.
 */
package com.seltatro.tongnan.webview.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.ShareDialog;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.PushToControllerDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.dataclass.WzSaveIntegralDataClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.interfacer.JsCallbackInfterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils_New;
import com.seltatro.tongnan.util.UpPictureUtils;
import com.seltatro.tongnan.util.WebViewFileChoiceUtils;
import com.seltatro.tongnan.util.WebViewUtils;
import com.seltatro.tongnan.view.CommentBottomView;
import com.seltatro.tongnan.view.CommonTopBar;
import com.seltatro.tongnan.webview.model.BottomBarConfig;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.TopBarConfig;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;
import com.seltatro.tongnan.webview.utils.WebviewIntercept;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.Method;

/**
 * Implements JsCallbackInfterface so the bridge object can call back into this view. It is also
 * the click listener for the five-star grading dialog that showGradeDialog builds.
 */
public class CommonWebView extends LinearLayout implements JsCallbackInfterface, View.OnClickListener {
    private View view;
    /**
     * Request code for the single-Uri file chooser; onActivityResult answers mUploadMessage when
     * this code returns.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for the Uri-array chooser; onActivityResult answers mUploadMessageForAndroid5
     * and also notifies WebViewFileChoiceUtils.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private WebView mWebView;// 声明Webview
    /**
     * Filled by setData from the news item. It is reused by request code 1001 to reload the same
     * address, and stays empty when no item URL was given.
     */
    private String url = "";// 如果打开的是一个新闻 需要配置它的URL
    private UMShareAPI mShareAPI = null;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private WebSettings settings;
    private Context context;
    private WebViewIntentParam webViewIntentParam;
    private FrameLayout decor;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout contentLayout;
    private FrameLayout videoLayout;
    private JavascriptInterfaceUtils jsUtils;
    /**
     * These two statics cache the full-screen check for all instances in the process. Once
     * mHasCheckAllScreen is true, isAllScreenDevice returns the stored answer without measuring
     * again.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;
    private WindowManager wm;
    private Display display;
    private static CommonWebView instance;
    private AudioManager.OnAudioFocusChangeListener listener;
    private AudioManager mAudioManager;
    private UserClass user;
    private String token, tokenParams;
    /**
     * Guards the long-press image script so it is injected once for the life of this view, even if
     * several pages finish loading in it.
     */
    private boolean hasInsertJs = false;
    private ProgressDialog progressBar;
    private AlertDialog builder;
    private ImageView img1, img2, img3, img4, img5;
    private Button textview_finish;
    /**
     * A flag that is only stored and returned here; it changes no behaviour inside this class.
     */
    private boolean isWebviewReload = false;
    private BottomBarConfig bottomBar;
    private CommonTopBar topBar;
    CommentBottomView bottomView;
    /**
     * Reacts only when the chosen share item is named "赞" and the flag is true: it marks the news
     * item as praised with "1". It needs mNewListInfo to be set by setData first. Items named "删除"
     * and all other items are ignored.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass item, Boolean is, int position) {
            if (!"删除".equals(item.getShareName())) {
                if ("赞".equals(item.getShareName())) {
                    if (is) {
                        //标记为已点赞
                        mNewListInfo.isPraised = "1";
                    }
                }
            }
        }
    };

    public boolean isWebviewReload() {
        return isWebviewReload;
    }

    public void setWebviewReload(boolean webviewReload) {
        isWebviewReload = webviewReload;
    }

    /**
     * Returns the field in both branches; null only if construction did not create the web view.
     */
    public WebView getWebview() {
        if (mWebView != null) {
            return mWebView;
        } else {
            return null;
        }
    }

    /**
     * Re-applies the user agent through WebViewUtils, the same call initView makes, for use after
     * the data it depends on has changed.
     */
    public void setWebviewUA() {
        if (mWebView != null) {
            WebViewUtils.setUserAgentString(mWebView, context);
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }


    /**
     * Must follow construction, because jsUtils is created in initView and receives the news item
     * here. A null item or an empty item URL loads nothing, but the bars and params are still
     * stored. URLs that start with any of the five Net prefixes go to WebviewIntercept.DivisionUrl
     * with an empty extra argument; every other URL loads directly. The rotation listener is
     * registered in every case.
     */
    public void setData(CommonTopBar topBar, NewListItemDataClass.NewListInfo mNewListInfo,
                        CommentBottomView bottomView, FrameLayout contentLayout, FrameLayout videoLayout,
                        WebViewIntentParam webViewIntentParam) {
        this.topBar = topBar;
        this.webViewIntentParam = webViewIntentParam;
        this.bottomView = bottomView;
        this.mNewListInfo = mNewListInfo;
        this.contentLayout = contentLayout;
        this.videoLayout = videoLayout;
        jsUtils.setmNewListInfo(mNewListInfo);
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.url)) {
            url = mNewListInfo.url;
            // For example, a URL beginning with Net.INTERCEPTURL3 is never loaded directly; the
            // whole string is passed to DivisionUrl together with the Activity and the web view.
            if (url.startsWith(Net.INTERCEPTURL) || url.startsWith(Net.INTERCEPTURL2) || url.startsWith(Net.INTERCEPTURL3) || url.startsWith(Net.INTERCEPTURL4) || url.startsWith(Net.INTERCEPTGETITEMID)) {
                WebviewIntercept.getInstance().DivisionUrl((Activity) context, mWebView, url, "");
            } else {
                mWebView.loadUrl(mNewListInfo.url);
            }
        }
        BaseTools.getInstance().rotationUIListener(context, false, null, jsUtils);
    }

    /**
     * Copies only the two hide flags into the stored param object, then recomputes the margin.
     * This dereferences this.webViewIntentParam, so setData must have supplied a non-null param
     * first.
     */
    public void onRefreshHeight(WebViewIntentParam webViewIntentParam) {
        this.webViewIntentParam.setHideTop(webViewIntentParam.getHideTop());
        this.webViewIntentParam.setHideBottom(webViewIntentParam.getHideBottom());
        onRefreshBottomHeight();
    }

    /**
     * 动态拉升webview
     */
    public void onRefreshBottomHeight() {
        // The cast requires the web view's parent in R.layout.common_webview to be a
        // RelativeLayout; any other layout params type throws ClassCastException here.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if (webViewIntentParam != null) {
            // When the bottom bar is shown, a 50dp bottom margin keeps page content above it (on a
            // density-3 screen, 50dp is 150px). When it is hidden, the margin is zero. With no
            // param, the layout is left untouched.
            if (!webViewIntentParam.getHideBottom())
                mParams.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context, 50f));
            else {
                mParams.setMargins(0, 0, 0, 0);
            }
            mWebView.setLayoutParams(mParams);
            // Asks the ancestors not to intercept touch events, so scrolling gestures stay with
            // the web view.
            mWebView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Wraps the load in runOnUiThread so callers on any thread, such as bridge callbacks, can use
     * it; the actual load always runs on the Activity's UI thread.
     */
    public void loadUrl(final String url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Constructor used for XML inflation. The static instance is overwritten by each new view, and
     * initView runs before any setter can be called.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        instance = this;
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mShareAPI = UMShareAPI.get(context);
        // Inflated without a root so the layout params come from the file; the result is attached
        // with addView as the last step of initView.
        view = LayoutInflater.from(context).inflate(R.layout.common_webview, null);
        mWebView = view.findViewById(R.id.mWebView);
        //设置软件支持http和https
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(0);
        }


        settings = mWebView.getSettings();
        Bundle bundle = new Bundle();
        /***
         * 腾讯X5 视频播放参数
         */
        bundle.putBoolean("standardFullScreen", false);    // true表示标准全屏，false表示X5全屏；不设置默认false，
        /**
         * 激活视频有声悬浮播放模式
         */
        bundle.putBoolean("supportLiteWnd", true);            // false：关闭小窗；true：开启小窗；不设置默认true，
        bundle.putInt("DefaultVideoScreen", 1);                // 1：以页面内开始，2：以全屏开始，不设置默认以页面内开始,
        // The X5 extension can be absent, in which case the video parameters in the bundle are
        // simply not applied.
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
        }
        /**
         * 音频焦点监听，恢复时用于释放焦点
         */
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        settings.setSupportZoom(false);// 是否支持缩放
        settings.setBuiltInZoomControls(false);// 是否支持网页放大缩小的控件
        // 9 * 1024 * 1024 = 9,437,184 bytes for the application cache.
        settings.setAppCacheMaxSize(9 * 1024 * 1024);// 缓存最多可以有9M
        // getDir prefixes the name with "app_", so the cache lives in the app's private
        // "app_cache" directory.
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);// 支持js
        WebViewUtils.setUserAgentString(mWebView, context);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(0);
        }

        /**
         * 开启硬件加速
         */
        if (Build.VERSION.SDK_INT >= 14) {
            ((Activity) context).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        ((Activity) context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The window manager and display are kept for the screen-size helpers further down, which
        // read display directly.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        display.getWidth();
        // 判断是否有网络
        if (BaseTools.getInstance().isNetworkOK(getContext())) {
            // 有网时加载网络中数据
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 无网络时优先从缓存中取出数据
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        // mNewListInfo is still null at this point; setData supplies the real item later through
        // setmNewListInfo.
        jsUtils = new JavascriptInterfaceUtils((Activity) context,
                CommonWebView.this, mShareAPI, mNewListInfo,
                CommonWebView.this, mWebView);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // The page reaches native code under these two names. The injected long-press script calls
        // window.AppJsObj.webViewLongClick.
        mWebView.addJavascriptInterface(jsUtils, "AppJsObj");
        mWebView.addJavascriptInterface(new JavascriptInterfaceUtils_New(context, mWebView), "New_AppJsObj");

        // Downloads started by the page are handed to a WebViewUtils instance instead of being
        // handled by the web view.
        mWebView.setDownloadListener(new WebViewUtils(getContext()));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every page finish, backCallFun is called one second later to tell the H5
                // side it can receive data. The bottom margin is re-applied, and the font size is
                // set from Configs.
                super.onPageFinished(view, url);

                //通知h5初始化完毕可以接收数据
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:backCallFun()");
                    }
                }, 1000);
                onRefreshBottomHeight();

                // The long-press script is injected only when progress reads 100 and only the
                // first time; it is delayed two seconds. Later pages in the same view do not
                // receive it.
                if (mWebView.getProgress() == 100 && !hasInsertJs) {
                    hasInsertJs = true;
                    mWebView.postDelayed(new Runnable() {
                        public void run() {
                            addImageClickListener(view);
                        }
                    }, 2000);
                }

                // 根据文字大小动态设置字体大小
                Configs.getWebViewFontSize(mWebView, context);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // The super call's result is discarded; WebViewUtils decides. Returning true means
                // the web view will not load the URL itself.
                return WebViewUtils.shouldOverrideUrlLoading(((Activity) context), mWebView, url);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });

        // All chrome events (alerts, file choosers, geolocation, titles and full-screen video) go
        // to MyWebChromeClient below.
        mWebView.setWebChromeClient(new MyWebChromeClient());

        addView(view);
    }

    /**
     * Posted to the view's queue so it can be called from any thread. It needs topBar to have been
     * set by setData before the runnable runs.
     */
    public void setTopBarConfig(final TopBarConfig mTopBarConfig) {
        post(new Runnable() {
            @Override
            public void run() {
                topBar.setTopBarConfig(mTopBarConfig);
            }
        });
    }

    /**
     * The config is also kept in bottomBar; the bottom view is updated on the UI thread through
     * post and needs setData to have supplied it.
     */
    public void setBottomBarConfig(final BottomBarConfig mBottomBarConfig) {
        bottomBar = mBottomBarConfig;
        post(new Runnable() {
            @Override
            public void run() {
                bottomView.setBottomBarConfig(mBottomBarConfig);
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }

        @Override
        public boolean onJsAlert(final WebView view, String url, final String message, final JsResult result) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：")
                            .setMessage(message)
                            .setPositiveButton("ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            result.confirm();
                                        }
                                    });
                    b2.setCancelable(false);
                    b2.create();
                    b2.show();
                }
            });
            return true;

        }

        // Andorid 4.1+
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            openFileChooserImpl(uploadFile);
        }

        // Android 3.0 +
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooserImpl(uploadFile);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String cap) {
            openFileChooserImpl(valueCallback);
        }

        // For Android 5.0
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {

            if (Build.VERSION.SDK_INT >= 23) {
                WebViewFileChoiceUtils.Companion.getWebViewFileChoiceUtils().setFileChoiceStatus(context, filePathCallback, fileChooserParams);
            } else {
                openFileChooserImplForAndroid5(filePathCallback);
            }

            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            if (topBar != null) {
                if (!TextUtils.isEmpty(title.trim())) {
                    if (title.contains("html")) {
                    }
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissionsCallback callback) {
            ((Activity) context)
                    .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        context);// 提示用户是否允许获取地理位置
                                builder.setTitle("位置信息");
                                builder.setMessage(
                                        origin + "允许获取您的地理位置信息吗？")
                                        .setCancelable(true)
                                        .setPositiveButton("允许",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        callback.invoke(
                                                                origin, true,
                                                                true);
                                                    }
                                                })
                                        .setNegativeButton("不允许",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        callback.invoke(
                                                                origin, false,
                                                                true);
                                                    }
                                                });
                                builder.create().show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 视频加载时显示的视图
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(context);
            // -1 is MATCH_PARENT for both width and height, so the loading view is an empty,
            // full-size frame.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            return frameLayout;
        }

        /**
         * 显示视频 用X5内核
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            CommonWebView.this.showCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            CommonWebView.this.hideCustomView();
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    /***
     * 判断是否为全面屏设备
     */
    public boolean isAllScreenDevice(Context context) {
        // The result is computed once per process and then cached in the static fields. Below API
        // 21, or when wm is null, false is cached.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return mIsAllScreenDevice;
        }
        if (wm != null) {
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // The long side is divided by the short side, whatever the orientation. For 1080x2340,
            // 2340/1080 ≈ 2.17, so the device counts as full screen. For 1080x1920, the ratio ≈
            // 1.78, so it does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    /**
     * Full physical height minus the height the app may use. For example, a real height of 2340
     * and a metrics height of 2214 give 126px taken by the bottom navigation bar.
     */
    public int getBottomKeyboardHeight() {
        int[] point = getAccurateScreenDpi();
        int realHeight = point[1];
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int showHeight = metrics.heightPixels;
        return realHeight - showHeight;
    }

    /**
     * 获取精确的内部的尺寸
     */
    public int[] getAccurateScreenDpi() {
        // Calls Display.getRealMetrics by reflection to get the full pixel size, including system
        // bars. If the lookup or invocation throws, the array is returned as {0, 0}.
        int[] screenWH = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWH[0] = dm.widthPixels;
            screenWH[1] = dm.heightPixels;
            return screenWH;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWH;
    }

    public boolean isNavigationBarShow() {
        // On API 17 and above, the real screen height and the usable height are compared; any
        // difference means a bar takes room. On older devices, a bar is assumed only when there is
        // neither a permanent menu key nor a hardware back key.
        if (Build.VERSION.SDK_INT >= 17) {
            Point appUsableSize = new Point();
            Point realScreenSize = new Point();
            display.getSize(appUsableSize);
            display.getRealSize(realScreenSize);
            int y = realScreenSize.y;
            int x = appUsableSize.y;
            return realScreenSize.y != appUsableSize.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    /**
     * Message 0 shows the spinner and message 1 hides it; other codes do nothing. progressBar is
     * created by initWebViewFireChoose, which must have run before a 0 or 1 arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.show();
                        break;
                    case 1:
                        progressBar.hide();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Does nothing when the passed view is null. Otherwise the share data goes to whichever of the
     * top and bottom bars setData supplied.
     */
    public void setShareConfig(ShareDialogBean shareDialogBean, CommonWebView webView) {
        if (webView != null) {
            if (topBar != null)
                topBar.setShareDialogBean(shareDialogBean);
            if (bottomView != null)
                bottomView.setShareDialogBean(shareDialogBean);
        }
    }


    /**
     * 功能: （JS 长按图片保存）
     *
     * @param webView
     */
    private void addImageClickListener(WebView webView) {
        // Only touches that start on an IMG element are tracked. Holding for 800ms calls
        // AppJsObj.webViewLongClick with the image's src. Moving more than 10px on either axis
        // cancels the timer; for example, a 12px horizontal drift clears it. Smaller moves call
        // preventDefault so the press is kept. Touchend always clears the timer and the saved
        // coordinates.
        webView.loadUrl("javascript:((function () {\n" +
                "   let timeout = null, touch = '', startX = 0,startY = 0, scx = 0, scy = 0;\n" +
                "   document.addEventListener(\"touchstart\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\"){\n" +
                "       touch = e.touches[0];\n" +
                "       startX = Number(touch.pageX);\n" +
                "       startY = Number(touch.pageY);\n" +
                "       timeout = setTimeout(() => {\n" +
                "         window.AppJsObj.webViewLongClick(target.src);\n" +
                "       }, 800);\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchmove\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       touch = e.touches[0];\n" +
                "       scx = Math.abs(Number(touch.pageX) - startX);\n" +
                "       scy = Math.abs(Number(touch.pageY) - startY);\n" +
                "       if (scx > 10 || scy > 10) {\n" +
                "         clearTimeout(timeout);\n" +
                "         touch = '';\n" +
                "         startX = 0;\n" +
                "         startY = 0;\n" +
                "         scx = 0;\n" +
                "         scy = 0;\n" +
                "       } else {\n" +
                "         e.preventDefault();\n" +
                "       }\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchend\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       clearTimeout(timeout);\n" +
                "       touch = '';\n" +
                "       startX = 0;\n" +
                "       startY = 0;\n" +
                "       scx = 0;\n" +
                "       scy = 0;\n" +
                "     }\n" +
                "   });\n" +
                "})())");
    }

    /**
     * Type codes 1 to 5 select the page function; any other type is ignored. reslut is inserted as
     * a raw JavaScript expression. extra is quoted only for share (type 5). For example, type 3
     * with "1" and "5" loads javascript:cq_callBack_praise(1,5). Type 4 calls the web view
     * directly rather than through the UI-thread wrapper, so it must be invoked on the UI thread.
     */
    public void callBackJs(int type, String reslut, String extra) {
        /**
         * 判断WebView是否存在
         */
        if (mWebView != null) {
            if (type == 1) {
                //  向H5端传递一条评论信息
                loadUrl("javascript:cq_callBack_reply(" + reslut + ")");
            } else if (type == 2) {
                //刷新评论列表
                loadUrl("javascript:cq_callback_replyList()");
            } else if (type == 3) {
                //点赞
                loadUrl("javascript:cq_callBack_praise(" + reslut + "," + extra
                        + ")");
            } else if (type == 4) {
                //收藏
                mWebView.loadUrl("javascript:cq_callBack_collect(" + reslut + ","
                        + extra + ")");
            } else if (type == 5) {
                //分享
                loadUrl("javascript:cq_callBack_share(" + reslut + ",'" + extra
                        + "')");
            }
        }
    }

    /**
     * 功能：加载条
     */
    private void initWebViewFireChoose() {
        // Builds the spinner dialog that the handler shows and hides.
        progressBar = new ProgressDialog(context);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    /**
     * 功能：获取一条评论的信息
     */
    public void callbackReplyComment(PushToControllerDataClass ptcdc) {
        // Forwards the comment to the bottom bar, which setData must already have supplied.
        bottomView.callbackReplyComment(ptcdc);
    }

    @Override
    public void callBackAuthorization(String callbackName) {
        /**
         * 判断WebView是否存在
         */
        if (mWebView != null) {
            // Reads the stored user with id 1. With no user or an empty unionId, the JSON carries
            // an empty string. For example, unionId "abc" loads javascript:cb(
            // '{"unionId":"abc"}'), where cb is callbackName; the value is passed as a
            // single-quoted string, not as an object.
            UserDao userDao = new UserDao(context);
            UserClass userClass = userDao.queryForId(1);
            String userInfo = " '{\"unionId\":\"";
            if (userClass != null) {
                if (!TextUtils.isEmpty(userClass.getUnionId())) {
                    userInfo += userClass.getUnionId();
                }
            }
            userInfo += "\"}'";
            mWebView.loadUrl("javascript:" + callbackName
                    + "(" + userInfo + ")");
        }
    }

    @Override
    public void showGradeDialog(String govementId) {
        // The score resets to 0 for each new dialog, so the finish button refuses to submit until
        // a star is tapped.
        governanceId = govementId;
        gradeNumber = 0;

        builder = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced. AlertDialog installs its own
        // layout when first shown, which would overwrite the five-star layout if that were set
        // earlier.
        builder.show();

        builder.setTitle("请您为本次问政对象的服务评分");
        builder.getWindow().setContentView(R.layout.fivestars);
        img1 = (ImageView) builder.getWindow().findViewById(R.id.img1);
        img1.setOnClickListener(this);
        img2 = (ImageView) builder.getWindow().findViewById(R.id.img2);
        img2.setOnClickListener(this);
        img3 = (ImageView) builder.getWindow().findViewById(R.id.img3);
        img3.setOnClickListener(this);
        img4 = (ImageView) builder.getWindow().findViewById(R.id.img4);
        img4.setOnClickListener(this);
        img5 = (ImageView) builder.getWindow().findViewById(R.id.img5);
        img5.setOnClickListener(this);

        textview_finish = (Button) builder.getWindow().findViewById(R.id.bt_finish);
        textview_finish.setOnClickListener(this);
        builder.show();

    }

    public void onResume() {
        // Must be forwarded from the host Activity's onResume, so the web view resumes, session
        // data is re-read and audio focus is released.
        onResumeWebviewVideo();
    }

    public void onPause() {
        // Forwarded from the host's onPause; it takes transient audio focus so page media playing
        // elsewhere is asked to stop.
        onPauseWebviewVideo();

    }

    public void onDestory() {
        // Destroys the web view; no other method of this view should be called afterwards.
        mWebView.destroy();
    }

    public void onPauseWebviewVideo() {
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        // AUDIOFOCUS_GAIN_TRANSIENT asks other players to pause for the time being. The same
        // listener is later passed to abandonAudioFocus so the focus can be given back.
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 请求音频焦点，最多尝试10次
        int attempts = 0;
        while (mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                && ++attempts < 10) {
        }
    }

    /**
     * 功能: 处理Webview返回来的视频播放
     */
    private void onResumeWebviewVideo() {
        try {
            // The web view's onResume is invoked by reflection, and any failure is only printed.
            // The session and token are refreshed and audio focus is released whether or not the
            // call succeeded.
            mWebView.getClass()
                    .getMethod("onResume")
                    .invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSessionIdAndToken();
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping star n lights stars 1 to n and sets gradeNumber to n; tapping star 3, for
        // example, lights three stars and stores 3. On finish, with no star chosen, a toast
        // appears and the dialog stays open. With no network, a toast appears and the dialog
        // closes without submitting. Otherwise the grade is sent and the dialog closes.
        switch (view.getId()) {
            case R.id.img1:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_normal);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 1;
                break;
            case R.id.img2:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 2;
                break;
            case R.id.img3:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 3;
                break;
            case R.id.img4:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 4;
                break;
            case R.id.img5:
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_press);
                gradeNumber = 5;
                break;

            case R.id.bt_finish:
                if (gradeNumber == 0) {
                    BaseTools.getInstance().showToast(context, "请点击星星，为本次问政对象服务评分");
                } else {
                    /**
                     * 判断网络是否可用
                     */
                    if (!BaseActivity.isNetworkAvailable(context)) {
                        BaseTools.getInstance().showToast(context, "当前网络不佳");
                    } else {
                        submitGrade();
                    }
                    builder.dismiss();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 功能：给问政评分
     */
    private void submitGrade() {
        UserDao userDao = new UserDao(context);
        UserClass userClass = userDao.queryForId(1);
        // Posts the score to Net.URL plus "wz/score.html". Without a stored user, empty session
        // and token values are sent. The id is governanceId when non-empty; otherwise it comes
        // from the news item, using getId for sourceType "2" and getInformationId for any other
        // type. That fallback needs setData to have supplied mNewListInfo.
        RequestParams entity = new RequestParams(Net.URL + "wz/score.html");
        entity.addBodyParameter("appId", Configs.appId);
        if (userClass == null) {
            entity.addBodyParameter("sessionId", "");
            entity.addBodyParameter("token", "");
        } else {
            entity.addBodyParameter("sessionId", userClass.getSessionId());
            entity.addBodyParameter("token", userClass.getToken());
        }
        if (!TextUtils.isEmpty(governanceId)) {
            entity.addBodyParameter("id", governanceId);
        } else if ("2".equals(mNewListInfo.sourceType)) {
            entity.addBodyParameter("id", mNewListInfo.getId());
        } else {
            entity.addBodyParameter("id", mNewListInfo.getInformationId());
        }
        entity.addBodyParameter("score", gradeNumber + "");
        entity = HttpsUtils.setXtuilsHttps(entity);
        x.http().post(entity,
                new CallBack(false, 3));
    }

    /**
     * 0 means no star chosen yet; 1 to 5 is the selected grade.
     */
    private int gradeNumber = 0;
    /**
     * Set by showGradeDialog; when it is empty, submitGrade takes the id from the news item
     * instead.
     */
    private String governanceId = "";

    /**
     * Response handler for xUtils requests. Only code 3, the grade submission, is acted on;
     * errors, cancellation and progress are ignored.
     */
    public class CallBack implements
            org.xutils.common.Callback.ProgressCallback<String> {
        private boolean isAdd;
        private final int code;

        public CallBack(boolean isAdd, int code) {
            this.isAdd = isAdd;
            this.code = code;
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onSuccess(String result) {
            try {
                if (code == 3) {
                    // On code "0", a non-empty point value opens the integral dialog; otherwise
                    // the server message is shown, or "评分提交失败" when it is empty. In both branches
                    // the page is refreshed through callBackRefresh. Any other code only shows the
                    // message. Parse exceptions are caught and printed.
                    WzSaveIntegralDataClass wsidc = new Gson().fromJson(result, WzSaveIntegralDataClass.class);

                    if (wsidc != null
                            && "0".equals(wsidc.code)) {
                        if (wsidc != null
                                && wsidc.data != null
                                && wsidc.data.point != null
                                && !TextUtils.isEmpty(wsidc.data.point)) {
                            UserIntegralSystem.getInstance()
                                    .createCustomDialog(((Activity) context).getLayoutInflater(),
                                            (Activity) context, "评分提交成功",
                                            wsidc.data.point);
                        } else {
                            if (TextUtils.isEmpty(wsidc.msg)) {
                                BaseTools.getInstance().showToast(context,
                                        "评分提交失败");
                            } else {
                                BaseTools.getInstance().showToast(context,
                                        wsidc.msg);
                            }
                        }
                        mWebView.loadUrl("javascript:callBackRefresh()");
                    } else {
                        BaseTools.getInstance().showToast(context, wsidc.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    /**
     * 功能：显示视频内容
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

        // The video view is wrapped in a new container and added to the window's decor view, so it
        // covers the whole window above the page and the bars. hideCustomView removes that
        // container again.
        decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(context);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    private void hideCustomView() {
        if (this.decor != null) {
            if (this.fullscreenContainer != null) {
                this.decor.removeView(this.fullscreenContainer);
            }
        }
    }


    /**
     * Pending page callbacks are stored when a chooser opens and cleared after onActivityResult
     * answers them, so each callback is answered at most once.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        // Opens a chooser limited to openable images; the result returns under
        // FILECHOOSER_RESULTCODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity) context).startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                CommonWebView.FILECHOOSER_RESULTCODE);

    }

    @TargetApi(21)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        // Same image picker as above, wrapped in an explicit ACTION_CHOOSER; the result returns
        // under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        ((Activity) context).startActivityForResult(chooserIntent, CommonWebView.FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * The host Activity must forward every result here. The two chooser codes are answered first,
     * and a cancelled pick or missing data gives the page null or an empty array. Code 30001 is
     * then handled by the scan block, and again by the switch on RESULT_OK; every other code
     * reaches only the switch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CommonWebView.FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == CommonWebView.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // onShowFileChooser left the page's callback with WebViewFileChoiceUtils: it answers it
            WebViewFileChoiceUtils.Companion.getWebViewFileChoiceUtils().setAndroid5Callback(context, data == null ? new Intent() : data, resultCode);
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result;
            if (data == null || resultCode != Activity.RESULT_OK) {
                result = null;
            } else {
                result = data.getData();
            }

            // The page always receives an array: one element for a picked Uri, or an empty array
            // for a cancel, so its input is released.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
        /**
         * 扫一扫的结果返回
         */
        if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (result.startsWith("http://") || result.startsWith("https://")) {
                        IntentManager.intentToX5WebView(context, IntentManager.hideBottom("扫一扫"), IntentManager.setInfoUrl(result.trim()));
                    } else {
                        BaseTools.getInstance().alertDialog(context, "扫描结果", result);
                    }
                }
            }
        }
        // Results other than RESULT_OK skip the switch entirely, so cancelled login, photo,
        // location and upload screens notify nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 30001:

                    /**
                     * 扫描活动通过二维码 扫描得到的结果 返回到H5界面
                     */
                    JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(data,
                            mWebView);

                    break;
                case 10001:
                    /**
                     * 登录成功回调
                     */
                    jsUtils.loginSuccessCallBack();

                    break;
                case 1011:
                    /**
                     * 拍照结果的返回
                     */
                    new UpPictureUtils().callBackTackPhoto(context, data, jsUtils);

                    break;
                case 1010:
                    /**
                     * 选择相册
                     */
                    new UpPictureUtils().callBackChoicePicture(context, data, jsUtils);
                    break;

                case 1111:
                    /**
                     * 视频上传结果
                     */
                    jsUtils.fileUploadCallackFun(data.getStringExtra("videoUrl"), data.getStringExtra("videoPic"));
                    break;
                case 43775:
                    /**
                     * 返回本页面时刷新页面
                     */
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });
                    break;
                case 272:
                    /***
                     * 通知H5刷新
                     */
                    mWebView.loadUrl("javascript:callBackRefresh()");
                    break;

                /**
                 * 定位页面 返回标识
                 */
                case 30000:
                    data.getStringExtra("location");
                    // Only the JSON form of the location is sent to the page through
                    // backPositionFunction.
                    String str2 = data.getStringExtra("locationJsonString");
                    JavascriptInterfaceUtils.backPositionFunction(str2,
                            (Activity) context, mWebView);
                    break;
                /**
                 * 更新阅读数量
                 */
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(data,
                            (Activity) context, mWebView);

                    break;
                case 1001:
                    /**
                     * 阅读数量返回 刷新连接
                     */
                    if (data != null && data.getBooleanExtra("freshLoad", false)) {
                        // Reloads the address stored by setData, and only when the returning
                        // screen set "freshLoad" to true.
                        mWebView.loadUrl(url);  //url为请求的网络地址
                    }
                    break;
                case 291:
                    /**
                     * 登录后通知H5
                     */
                    getSessionIdAndToken();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:loginCallBack()");
                            new JavascriptInterfaceUtils((Activity) context,
                                    mWebView).getSessionToken(JavascriptInterfaceUtils.loginCallBackJs);
                        }
                    });

                    break;
            }
        }
    }

    /**
     * 功能：读取用户的 sessionId 与 token
     *
     * @return
     */
    private String getSessionIdAndToken() {
        try {
            // Reads stored user 1. It updates the shared Configs.sessionId and this view's token,
            // using "" for empty values, and recomputes tokenParams. Any exception is printed and
            // the earlier values stay, so the previous tokenParams is returned, or null if it was
            // never set.
            user = new UserDao(context.getApplicationContext()).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                Configs.sessionId = "";
            } else {
                Configs.sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
            tokenParams = Configs.getTokenParams(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    /**
     * 是否可以返回
     */
    public boolean canGoBack() {
        if (mWebView != null) {
            // Reports whether the web view has history to go back to; false when there is no web
            // view, so the host can close the screen instead.
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

}
