/*
 * Hosts a web page in the header of a pull-to-refresh list, with a comment box and a JavaScript
 * bridge named AppJsObj. initWebView runs once per cached view: it wires the views, configures the
 * WebView and its clients, builds the start URL from the stored user's session, and loads it. The
 * WebView client records each page's URL in strRefreshUrl, so a pull-down reloads the current
 * page. Results from login, camera and gallery activities come back through onActivityResult.
 * Photos are compressed, Base64-encoded and posted by uploadImg, and callBack returns the server
 * URL to the page through the bridge.
 */
package com.seltatro.tongnan.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.bean.response.UrlResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.AppUtil;
import com.seltatro.tongnan.util.Base64Code;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.util.WebViewUtils;
import com.seltatro.tongnan.view.XListView;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PoliticsPlfFragment extends BaseFragement implements View.OnClickListener {

    private View view;
    /**
     * Inflated separately and added as the list header, so the page scrolls inside the list and
     * pull-to-refresh can sit above it.
     */
    private View mGovernMentView;// webView容器
    private WebView mWebView;// 网页控件
    private WebSettings settings;

    private RelativeLayout comment_bg;// 灰色背景层
    private RelativeLayout rlcommentview;// 评论交互窗口背景

    private TextView tv_top_titile;
    private TextView tvcommentcancel;// 评论框取消按钮
    private EditText etinputcommont;// 输入框
    private XListView mxlvGoverMment;// 列表控件

    private View rlFragmentPolitics;
    private LinearLayout lleditcontent;

    /**
     * Starts as the session URL from initWebView and is replaced by each page's URL in
     * onPageStarted; onRefresh reloads whatever it holds.
     */
    private String strRefreshUrl;
    private JavascriptInterfaceUtils javascriptInterfaceUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and WebView setup happen only on the first call; later calls reuse the same
        // view and the already loaded page.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_government_affairs,
                    container, false);
            mGovernMentView = inflater.inflate(
                    R.layout.item_government_webview, null);
            initWebView();// 初始WebView
        }
        // A cached view can still be attached to its old parent, and returning it without
        // detaching would fail when the new container adds it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the user agent each time the fragment resumes; the null check covers a resume
        // before initWebView has run.
        if(mWebView!=null) {
            WebViewUtils.setUserAgentString(mWebView, getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dismissProgressDialog();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        tv_top_titile = (TextView) view.findViewById(R.id.tv_top_title);
        tv_top_titile.setText("问政");

        view.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetach();
            }
        });


        // Row 1 is read as the logged-in user; it may be null, and the start URL below handles
        // that case.
        UserDao dao = new UserDao(this.getActivity());
        UserClass user = dao.queryForId(1);

        mxlvGoverMment = (XListView) view.findViewById(R.id.xlvGoverMment);
        rlFragmentPolitics = (RelativeLayout) view.findViewById(R.id.rlFragmentPolitics);
        rlcommentview = (RelativeLayout) view.findViewById(R.id.rlcommentview);
        comment_bg = (RelativeLayout) view.findViewById(R.id.comment_bg);
        etinputcommont = (EditText) view.findViewById(R.id.etinputcommont);
        lleditcontent = (LinearLayout) view.findViewById(R.id.lleditcontent);

        tvcommentcancel = (TextView) view.findViewById(R.id.tvcommentcancel);
        tvcommentcancel.setOnClickListener(this);
        rlcommentview.setVisibility(View.GONE);
        comment_bg.setVisibility(View.GONE);

        mxlvGoverMment.setPullLoadEnable(false);
        screenHeight = ScreenUtils.getScreenHeight(getActivity());// 获取屏幕高度
        keyHeight = screenHeight / 3;// 弹起高度为屏幕高度的1/3
        mWebView = (WebView) mGovernMentView.findViewById(R.id.mWebView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebView
                .getLayoutParams();
        // Fixes the page height to the screen minus 65 dp converted to pixels, so the header fills
        // the space above that strip.
        layoutParams.height = screenHeight - BaseTools.getInstance().dip2px(getActivity(), 65.0F);// 设置高度为屏幕高度减去底部高度
        mWebView.setLayoutParams(layoutParams);
        mxlvGoverMment.addHeaderView(mGovernMentView);
        // Decides who handles each move: dragging down while the page is at its top lets the list
        // intercept, so pull-to-refresh works; any other move keeps the list out, so the page
        // scrolls. Example: down at y=100, move at y=140, page scrollY 0 gives 40 > 0, so the list
        // may intercept. Returning false lets the WebView still receive every event.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {// 手指离开屏幕
                    // Resetting both points on lift keeps one gesture's start from skewing the
                    // next, and hands interception back to the list.
                    actionDown_y = 0;
                    actionScroll_y = 0;
                    mxlvGoverMment.requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {// 手指接触屏幕
                    actionDown_y = event.getY();
                } else {
                    actionScroll_y = event.getY();
                    if (actionScroll_y - actionDown_y > 0
                            && mWebView.getScrollY() == 0) {
                        mxlvGoverMment
                                .requestDisallowInterceptTouchEvent(false);
                    } else {
                        mxlvGoverMment
                                .requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        // Only the header carries content, so no adapter is set; the footer is hidden as there is
        // no further page to load.
        mxlvGoverMment.setAdapter(null);
        mxlvGoverMment.setPullLoadEnable(true);// 是否开启自动加载更多
        mxlvGoverMment.setPullRefreshEnable(true);// 是否开启下拉刷新
        mxlvGoverMment.mFooterView.hide();
        etinputcommont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActicityBottomMenu.instance.setMainBottomGone();
            }
        });
        mxlvGoverMment.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //刷新动作
                mWebView.loadUrl(strRefreshUrl);
            }

            @Override
            public void onLoadMore() {

            }
        });
        /**set default settings**/
        settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置User-Agent
        WebViewUtils.setUserAgentString(mWebView,getContext());
        settings.setDomStorageEnabled(true);// 是否打开本地DOM存储,默认false
        settings.setAppCacheEnabled(true);// 是否允许缓存,默认false
        settings.setAllowFileAccess(true);// 允许使用文件系统,默认true
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
        settings.setAppCacheMaxSize(1024 * 1024 * 9);// 9M
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);//用于视频播放时，自动播放
        }

        /**set js function**/
        javascriptInterfaceUtils = new JavascriptInterfaceUtils(this,getActivity(),mWebView,null,rlcommentview,mxlvGoverMment);
        // The bridge receives the list and the comment view so page scripts can drive them; pages
        // reach it by the name AppJsObj.
        mWebView.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");

        /**set client**/
         mWebView.setWebViewClient(new WebViewClient() {
             // Returning true means the WebView never navigates on its own: app hosts are loaded
             // here explicitly, and other links go to an external app, with a missing handler only
             // logged.
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // 应用自己服务器上的链接还是在当前的webview里跳转；别处的网页交给系统打开，不带原生桥
                 if (JavascriptInterfaceUtils.isAppHost(url)) {
                     view.loadUrl(url);
                 } else {
                     try {
                         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                     } catch (ActivityNotFoundException e) {
                         e.printStackTrace();
                     }
                 }
                 return true;
             }

             @Override
             public void onPageStarted(WebView view, String url, Bitmap favicon) {
                 super.onPageStarted(view, url, favicon);
                 // Refresh is enabled again at each page start; closeRefresh is the only place
                 // that turns it off.
                 mxlvGoverMment.setPullRefreshEnable(true);
                 strRefreshUrl = url;
             }

             @Override
             public void onPageFinished(WebView view, String url) {
                 super.onPageFinished(view, url);
                 // Ends the refresh animation and closes the progress dialog opened before the
                 // first load.
                 stopLoadAndRefresh();
                 dismissProgressDialog();
             }
         });
        /**set chrome**/
        WebChromeClient wct = new WebChromeClient() {

            /*
             * 处理alert弹出框
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                Log.i("onJsAlert--->", "进入onJsAlert");
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                        view.getContext())
                        .setTitle("详情提示：")
                        .setMessage(message)
                        .setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        result.confirm();
                                    }
                                });
                localBuilder.setCancelable(false);
                localBuilder.create();
                localBuilder.show();
                return true;
            };

        };
        mWebView.setWebChromeClient(wct);// 设置WebChromeClient 模拟浏览器
        // Shows the bottom menu while the root is taller than half the screen and hides it
        // otherwise. Example: with a screen height of 1920 the threshold is 960, so a root 900
        // tall hides the menu.
        rlFragmentPolitics.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (rlFragmentPolitics.getHeight() > screenHeight / 2) {
                            MainActicityBottomMenu.instance.setMainBottomVisible();
                        } else {
                            MainActicityBottomMenu.instance.setMainBottomGone();
                        }
                    }
                });
        // Without a stored user the sessionId parameter is sent empty.
        if(user!=null) {
            strRefreshUrl = Net.WEBURLNEWF2 + "?appId="+Configs.appId+"&sessionId=" +user.sessionId;
        }else{
            strRefreshUrl = Net.WEBURLNEWF2 + "?appId="+Configs.appId+"&sessionId=" ;
        }
        // The dialog opened here is closed by onPageFinished, onHiddenChanged or
        // setUserVisibleHint.
        showProgressDialog();
        mWebView.loadUrl(strRefreshUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 291 asks the bridge for the session token again. On a successful 10001 the
        // page's login callback receives the session JSON. The other two branches compare against
        // the bridge's camera and gallery request codes.
        JavascriptInterfaceUtils javascriptInterfaceUtils1 = javascriptInterfaceUtils;
        if(requestCode == 291){
            javascriptInterfaceUtils1.getSessionToken();
        }else if(resultCode == Activity.RESULT_OK && requestCode == 10001){
            // The argument is already a quoted string literal from getLoginSessionIdAndToken, so
            // the call reads like callback( '{...}').
            mWebView.loadUrl("javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + getLoginSessionIdAndToken() + ")");
        }else if(resultCode == Activity.RESULT_OK && requestCode == javascriptInterfaceUtils1.CAMER_UPLOAD_SUCCESS){
            if(javascriptInterfaceUtils1.mCurrentPhotoPath!=null){
                // Uploads a compressed copy, then registers the original photo with the gallery.
                // The path is cleared afterwards so the same photo is not sent twice.
                String strBase64String = Base64Code.encodeImageToBase64String(getCompressImg(javascriptInterfaceUtils1.mCurrentPhotoPath));
                uploadImg(strBase64String);
                galleryAddPic(javascriptInterfaceUtils1.mCurrentPhotoPath);
                javascriptInterfaceUtils1.mCurrentPhotoPath = null;
            }
        }else if(requestCode == javascriptInterfaceUtils1.GRALLY_UPLOAD_SUCCESS){
            if (data != null && data.getData() != null) {
                Uri originalUri = data.getData();
                // Resolves the picked content URI to a file path through the media DATA column; an
                // empty cursor or a missing column leaves path null, and nothing is uploaded.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(originalUri, proj, null, null, null);
                String path = null;
                if (cursor != null) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // 最后根据索引值获取图片路径
                    if (cursor.moveToFirst() && index >= 0) {
                        path = cursor.getString(index);
                    }
                    cursor.close();
                }
                if (path != null) {
                    // The compressed copy's path is stored on the bridge, as the camera branch
                    // does before it encodes.
                    javascriptInterfaceUtils1.mCurrentPhotoPath = getCompressImg(path);
                    String strBase64String = Base64Code.encodeImageToBase64String(javascriptInterfaceUtils1.mCurrentPhotoPath);
                    uploadImg(strBase64String);
                }
            }
        }
    }

    /**
     * Drops the last four characters, which covers a dot and a three-letter extension, and adds a
     * suffix. Example: "/sdcard/a.jpg" becomes "/sdcard/a_beifen.jpg". A failed compression is
     * only logged, and the new path is returned anyway.
     */
    private String getCompressImg(String path){
        String strPath = path.substring(0,path.length()-4)+"_beifen.jpg";
        try {
            ImageFactory.compressAndGenImage(path,strPath,1024,false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strPath;
    }

    /**
     * 图片增加到系统相册
     */
    private void galleryAddPic(String imgPath) {
        // A media scanner broadcast for the file's URI makes the photo show up in the system
        // gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imgPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * 上传图片
     */
    private void uploadImg(String strImg) {

        // The image goes as the form field "pic"; HttpsUtils returns the params configured for
        // HTTPS, and flag 2 tells callBack this is an image upload.
        RequestParams params = new RequestParams(Net.URL + "my/uploadImg.html");
        params.addBodyParameter("pic", strImg);
        params = HttpsUtils.setXtuilsHttps(params);
        try {
            x.http().post(params, new callBack(2, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    float actionDown_y = 0;// 按下的坐标点
    float actionScroll_y = 0;// 滑动的坐标点
    private int screenHeight = 0;// 屏幕高度
    /**
     * A third of the screen height, set in initWebView.
     */
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值

    @SuppressLint("NewApi")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any visibility change closes the dialog. Losing visibility also restores the bottom menu
        // and closes the keyboard; etinputcommont is null if the view has not been built yet.
        dismissProgressDialog();
        if (!isVisibleToUser) {
            MainActicityBottomMenu.instance.setMainBottomVisible();
            if (etinputcommont != null) {
                AppUtil.KeyBoard(etinputcommont, "close");// 隐藏键盘
            }
        }
    }

    /**
     * 停止下拉刷新和加载更多
     */
    private void stopLoadAndRefresh() {
        mxlvGoverMment.stopRefresh();
        mxlvGoverMment.stopRefresh();
        // The footer is hidden again because no load-more content exists.
        mxlvGoverMment.mFooterView.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvcommentcancel:
                // Cancelling hides only the comment window; the grey background layer keeps its
                // current visibility.
                rlcommentview.setVisibility(View.GONE);
                AppUtil.KeyBoard(etinputcommont, "close");// 隐藏键盘
                break;
            default:
                break;
        }
    }

    /**
     * 加载失败设置下拉刷新
     */
    private void closeRefresh() {
        mxlvGoverMment.setPullRefreshEnable(false);
    }

    /**
     * 获取用户的token 和 sessionid
     */
    private String getLoginSessionIdAndToken(){
        try{
            UserDao dao = new UserDao(getActivity());
            UserClass userBack = dao.queryForId(1);

            //需要存在本地数据库
            String session = TextUtils.isEmpty(userBack.getSessionId())?"":userBack.getSessionId();
            String token = TextUtils.isEmpty(userBack.getToken())?"":userBack.getToken();
            // Builds {"sessionId":"…","token":"…"} by concatenation, with empty values where a
            // field is missing, then wraps it in single quotes with a leading space for use as a
            // JavaScript argument. A missing user row lands in the catch, and the method returns
            // "".
            String json = "{\"sessionId\":\""+session+"\",\"token\":\""+token+"\"}";
            json = " '"+json+"'";
            return json;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Routes xUtils callbacks by flag: 2 means an image upload, and any other value uses the
     * generic network texts.
     */
    private class callBack implements Callback.ProgressCallback<String> {
        int flag = -1;

        public callBack(int i, String seatid) {
            flag = i;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            if(flag == 2){
                BaseTools.getInstance().showToast(getActivity(), "图片上传中发送错误");
            }else{
                BaseTools.getInstance().showToast(getActivity(), "当前网络不佳");
            }
        }

        @Override
        public void onFinished() {
            // Runs after success or error and closes the dialog opened by onWaiting.
            dismissProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onSuccess(String arg0) {
            try {
                if(flag == 2){

                    //上传图片地址返回结果
                    UrlResponseBean responseBean = new Gson().fromJson(arg0, UrlResponseBean.class);
                    // Code 0 passes the returned image URL to the page through the bridge; any
                    // other code shows the server's message.
                    if(responseBean!=null && responseBean.code == 0){
                        javascriptInterfaceUtils.getPhotoUploadMethod(responseBean.data.url);
                    }else{
                        BaseTools.getInstance().showToast(getActivity(), responseBean.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or delivering the result is logged, and a
                // parse-error toast is shown.
                BaseTools.getInstance().showToast(getActivity(), "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // The dialog text depends on flag, and onFinished closes it when the request ends.
            if(flag == 2){
                BaseTools.getInstance().openProgressDialog(getActivity(), null, "正在上传图片，请稍后...");
            }else{
                BaseTools.getInstance().openProgressDialog(getActivity(), null, "网络交互中，请稍后...");
            }
        }
    }

}
