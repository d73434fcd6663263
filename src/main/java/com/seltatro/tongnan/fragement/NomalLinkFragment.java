/*
 * Shows one web address in a Tencent X5 WebView inside a home-page tab and connects the page to
 * native features. The page can reach two JavaScript bridges, AppJsObj and New_AppJsObj, and this
 * fragment also serves as their JsCallbackInfterface. The view is inflated once and reused, and
 * changes in user visibility drive the rest: the first load of the URL, pausing or resuming the
 * WebView and audio focus, and whether the pager in F1_firstf can swipe. The session id and token
 * are read from user row 1 and passed to a page JavaScript function as a quoted JSON string.
 * Activity results are routed by request code to upload, location, login and file-chooser
 * callbacks.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.F1_firstf;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.PushToControllerDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.interfacer.JsCallbackInfterface;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils_New;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.UpPictureUtils;
import com.seltatro.tongnan.util.WebViewUtils;

import java.lang.reflect.InvocationTargetException;

/**普通页面展示
 * Fragement
 *
 */
public class NomalLinkFragment extends BaseFragement  implements JsCallbackInfterface {
    /**
     * Root view inflated once in onCreateView and kept in this field, so the same WebView and its
     * page state survive when the fragment's view is rebuilt.
     */
    private View mViewWebView;
    private WebView nomal_link_web;
    private WebSettings settings;
    //是否已经加载过这个url
    private boolean isWebLoad = false;
    /**
     * Points to the latest fragment whose view was built; onDestroy clears it only if it still
     * points to this one, so a newer fragment's reference is kept.
     */
    public static NomalLinkFragment instance;
    //当前fragement视图是否显示给用户了
    public boolean isShowToUser = false;
    private String columnsUrl;//字段地址
    /**
     * The values P_NOMAL_LINK and NOMAL_LINK lock swiping of the home pager while this page is
     * visible; any other value, or an empty one, allows swiping.
     */
    private String templetCode;//模板编码
    /**
     * sessionId and token hold empty strings, never null, when the stored user has no value for
     * them.
     */
    private String sessionId = "";
    private String token = "";
    private JavascriptInterfaceUtils javascriptInterfaceUtils;
    private AudioManager.OnAudioFocusChangeListener listener;
    private ProgressDialog progressBar;
    private String fromactivity = "";
    /**
     * Single-quoted JS string literal built by getSessionIdAndToken; with sessionId "a1" and token
     * "t9" it is  '{"sessionId":"a1","token":"t9"}'. It stays empty until one read succeeds.
     */
    private String tokenParams = "";
    private UserClass user;
    /**
     * Set in onCreateView; every activity result is passed to it inside a try, so a null or
     * failing share API does not stop the rest of the result handling.
     */
    private UMShareAPI mShareAPI=null;
    //0 显示进度框  1 隐藏进度框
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
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The URL and template code are held only in fields, not in an arguments bundle.
     */
    public NomalLinkFragment(String columns_url, String templetCode) {
        this.columnsUrl = columns_url;
        this.templetCode = templetCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowToUser = isVisibleToUser;
        if(isVisibleToUser){//调用当前视图
            if(!TextUtils.isEmpty(templetCode) && (templetCode.equals("P_NOMAL_LINK") || templetCode.equals("NOMAL_LINK"))){//防止在下滑视图
                // Relies on F1_firstf.instance being set; if it is null, this line throws.
                F1_firstf.instance.mViewPager.setScanScroll(false);
            }else{//否则允许首页的tabLayout能够左右滑动
                F1_firstf.instance.mViewPager.setScanScroll(true);
            }
            openVoice();//恢复声音
            // Loads here only if onCreateView has already made the WebView. Otherwise isWebLoad
            // stays false, onCreateView loads the URL itself, and the next visible hint loads it
            // again.
            if(!isWebLoad){//如果尚未加载url  就加载地址
                if(nomal_link_web != null){
                    isWebLoad = true;
                    nomal_link_web.loadUrl(columnsUrl);
                }
            }
            //获取sessionId和Token
            getSessionIdAndToken();
            // The stored flag comes back as an Object and is cast to Boolean with a default of
            // false; the null check guards the unboxing.
            Boolean isPhoneLogined = (Boolean) SPreferencesmyy.getData(getContext(), "isPhoneLogined", false);
            if(isPhoneLogined!=null && isPhoneLogined && nomal_link_web != null && JavascriptInterfaceUtils.isAppHost(nomal_link_web.getUrl())){
                //说明是已经登录的状态了 告诉H5现在登录成功了；只告诉应用自己服务器上的页面
                String javascriptString = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
                nomal_link_web.loadUrl(javascriptString);
                // Reads the token again and, under the same login and host checks, loads the same
                // login JavaScript call a second time.
                callBackUserMsg();
            }
        } else{//隐藏当前视图
            // Leaving the tab always frees the pager and pauses the page, whatever the template
            // code.
            F1_firstf.instance.mViewPager.setScanScroll(true);
            stopVoice();//停止前台应用声音
        }
    }

    //回写用户的信息
    public void callBackUserMsg()
    {
        //用户存在的情况下 获取用户的token
        getSessionIdAndToken();
        // Unlike setUserVisibleHint, this does not check nomal_link_web for null, so callers must
        // only invoke it after onCreateView.
        boolean isPhoneLogined = (boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined", false);
        if(isPhoneLogined && JavascriptInterfaceUtils.isAppHost(nomal_link_web.getUrl()))
        {
            String javascriptString = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            nomal_link_web.loadUrl(javascriptString);
        }
    }
    //获取用户sessionId  token
    private String getSessionIdAndToken(){
        try{
            UserDao dao = new UserDao(mContext);
            user = dao.queryForId(1);
            if(TextUtils.isEmpty(user.getSessionId())){
                sessionId = "";
            }else{
                sessionId = user.getSessionId();
            }
            if(TextUtils.isEmpty(user.getToken())){
                token = "";
            }else{
                token = user.getToken();
            }
            // sessionId and token are inserted without escaping, so the result is valid JSON only
            // while neither value contains a quote or backslash.
            tokenParams = " '" + "{" + "\"sessionId\":" + "\"" + sessionId + "\"" + "," + "\"token\":" + "\""  + token + "\""  + "}" + "'";
        }catch (Exception e){

            e.printStackTrace();
        }
        return tokenParams;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cleared so a fragment that is created again loads its URL on the first visible hint.
        isWebLoad = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openVoice();
        if(nomal_link_web != null){
            // The user agent is set again on each resume, not only when the view is built.
            WebViewUtils.setUserAgentString(nomal_link_web, getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
        stopVoice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and configures the WebView; later calls reuse the cached view
        // and only reattach it and reload.
        if (mViewWebView == null) {
            instance = this;
            mViewWebView = inflater.inflate(R.layout.nomal_link_fragment, container, false);
            nomal_link_web = (WebView) mViewWebView.findViewById(R.id.nomal_link_web);
            settings = nomal_link_web.getSettings();
            nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            //音频焦点监听
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            //允许使用缩放手势
            settings.setSupportZoom(true);
            //开启缩放功能
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);//支持本地存储
            settings.setAppCacheMaxSize(1024*1024*9);//设置缓冲大小，最多可以缓存9M
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);//开启缓存模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media play without a tap; the call is guarded because the setting exists
                // only from API 17.
                nomal_link_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            settings.setJavaScriptEnabled(true);
            WebViewUtils.setUserAgentString(nomal_link_web, getContext());
            mShareAPI = UMShareAPI.get( mContext );
            //表示支持js的文件引入 其中的AppJsObj与js是绑定的
            javascriptInterfaceUtils = new JavascriptInterfaceUtils(null, getActivity(), nomal_link_web, null, null, null, this, mShareAPI);
            nomal_link_web.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");

            //配合带参数的js方法   以New_AppJsObj作为名字  完成与js的交互
            nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils_New(mContext, nomal_link_web), "New_AppJsObj");
            //设置缓存模式
            nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            nomal_link_web.getSettings().setUseWideViewPort(true); // 关键点

            nomal_link_web.getSettings().setLoadWithOverviewMode(true); // 关键点
            //监听页面进度
            nomal_link_web.setWebChromeClient(new MyWebChromeClient());
            //处理拦截url加载
            nomal_link_web.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    showProgressDialog();
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
                    super.onReceivedError(webView, errorCode, s, s1);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    dismissProgressDialog();
                    // When the finished URL is a tel: link, the dialer is opened with ACTION_VIEW.
                    if(s.startsWith("tel:")){
                        Intent intent= new Intent(Intent.ACTION_VIEW ,Uri.parse(s));
                        startActivity(intent);
                        return ;
                    }
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    // The result of the super call is ignored; WebViewUtils alone decides whether
                    // the WebView handles the URL.
                    return WebViewUtils.shouldOverrideUrlLoading(getActivity(), view, url);
                }
            });
        }
        //缓存视图 防止重复创建
        ViewGroup parent = (ViewGroup) mViewWebView.getParent();
        if (parent != null) {
            // A cached view may still be attached to the old container, and adding a view that
            // already has a parent throws IllegalStateException.
            parent.removeView(mViewWebView);
        }
        //加载url
        nomal_link_web.loadUrl(columnsUrl);
        return mViewWebView;
    }

    public void stopVoice(){

        if( nomal_link_web != null){
            // Audio focus requests exist only from API 8, so older devices skip the whole pause.
            if ( Build.VERSION.SDK_INT <= 7 ) return;
            //得到AudioManager声音管理器
            AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            //创建一个申请焦点的请求
            int requestDuration = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
            int tryCount =0;

            //申请音频焦点 最多尝试10次。如果在尝试过程中已获取焦点则退出。
            while( tryCount < 10){
                int result = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                        requestDuration);
                // A result of 1 is AUDIOFOCUS_REQUEST_GRANTED. A denied request is retried up to
                // 10 times without delay, then the method goes on anyway.
                if ( result == 1 ) {
                    break;
                } else {
                    tryCount++;
                }
            }

            try {
                // WebView.onPause is called by reflection. Each of the four exceptions is only
                // printed, so stopLoading still runs.
                nomal_link_web.getClass().getMethod("onPause").invoke(nomal_link_web, (Object[])null);
            }catch (IllegalAccessException e){
                //反射调用无访问权限时所抛出的异常
                e.printStackTrace();
            }catch (IllegalArgumentException e){
                //处理执行方法所采用无效参数
                e.printStackTrace();
            }catch (InvocationTargetException e){
                //被调用方法内部抛出的异常
                e.printStackTrace();
            }catch (NoSuchMethodException e){
                //未找到具有指定参数的方法
                e.printStackTrace();
            }
            /**
             * 停止webView页面加载
             */
            nomal_link_web.stopLoading();
        }
    }

    public void openVoice(){
        if(nomal_link_web != null){
            // Stops a hidden tab's page from resuming when the activity resumes.
            if(!getUserVisibleHint()){//当前视图未显示给用户时不恢复
                return;
            }
            try {
                // WebView.onResume is also called by reflection; the focus taken in stopVoice is
                // then given up with the same listener.
                nomal_link_web.getClass().getMethod("onResume").invoke(nomal_link_web, (Object[]) null);
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }catch (IllegalArgumentException e){
                //处理执行方法所采用无效参数
                e.printStackTrace();
            }catch (InvocationTargetException e){
                //被调用方法内部抛出的异常
                e.printStackTrace();
            }catch (NoSuchMethodException e){
                //未找到具有指定参数的方法
                e.printStackTrace();
            }
            if ( Build.VERSION.SDK_INT <= 7 ){
                return;
            }
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if(am!=null){
                am.abandonAudioFocus(listener);
            }
        }
    }
    private void initWebViewFireChoose(){
        progressBar =new ProgressDialog(mContext);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
    }

    //js获取用户信息
    @Override
    public void callBackAuthorization(String jsCallbackName) {
        if(nomal_link_web != null){
            UserDao udao=new UserDao(mContext);
            UserClass uc=udao.queryForId(1);
            String useid="";
            if(uc!=null&&!TextUtils.isEmpty(uc.getUnionId())){
                useid=uc.getUnionId();
            }
            String params = " '" + "{" + "\"unionId\":" + "\"" + useid + "\""+"}" + "'";
            String javascriptString = "javascript:" + jsCallbackName + "(" + params + ")";
            nomal_link_web.loadUrl(javascriptString);
        }

    }

    @Override
    public void showGradeDialog(String grade) {}

    @Override
    public void callbackReplyComment(PushToControllerDataClass ptcdc) {

    }

    /**
     * Pending chooser callbacks. Each is cleared after one value is delivered, so the WebView gets
     * exactly one answer per request.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private  static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request codes 1 and 2 are different from the codes in onActivityResult's switch, so chooser
     * results never reach those cases.
     */
    public  static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * 调用h5上传图片  打开文件夹选择
     *
     * @param uploadMsg
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }


    // For Android 5.0+
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Wraps the image picker in a system chooser titled Image Chooser, so the user picks which
        // app opens.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_CHOOSER);
        contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, intent);
        contentSelectionIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(contentSelectionIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享回调
        try{
            mShareAPI.onActivityResult( requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(resultCode == Activity.RESULT_OK){
            // These cases run only on RESULT_OK; the location case reads from data without a null
            // check.
            switch (requestCode){
                case 1011://用户自定义选择图片请求(拍照)
                    //回调h5方法
                    new UpPictureUtils().callBackTackPhoto(mContext, data, javascriptInterfaceUtils);
                    dismissProgressDialog();
                    break;
                case 1010://用户自定义选择图片请求(相册)
                    //回调h5方法
                    new UpPictureUtils().callBackChoicePicture(mContext, data, javascriptInterfaceUtils);
                    break;
                case 30000://定位回调
                    String LOCATION = data.getStringExtra("location");
                    String LOCATION_JSON_STRING = data.getStringExtra("locationJsonString");
                    JavascriptInterfaceUtils.backPositionFunction(
                            LOCATION_JSON_STRING, (Activity) mContext, nomal_link_web);
                    break;
                case 20001://用户自定义h5新开界面请求
                    JavascriptInterfaceUtils.actWebViewCallBack(data, (Activity) mContext, nomal_link_web);
                    break;
                case 10001://登录回调
                    new JavascriptInterfaceUtils((Activity) mContext, nomal_link_web).callBackJsFunction();
                    break;

                default:
                    break;
            }
        }

        // The chooser branches run on any result code, so a cancel still answers the page with
        // null or an empty array.
        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
        {
            if (null == mUploadMessageForAndroid5){
                return;
            }
            // On cancel or missing data, an empty array is delivered rather than null.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (result != null)
            {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else
            {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Hides the progress dialog, shows JavaScript alerts as native dialogs and opens the file
     * chooser.
     */
    private class MyWebChromeClient extends WebChromeClient {
        //监听加载进度
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the dialog at 100 percent as well as in onPageFinished.
            if (newProgress ==100){
                dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1,  final JsResult jsResult) {
            // The alert text is the third argument; the dialog cannot be cancelled, so the page
            // stays blocked until ok confirms the JsResult.
            final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext())
                    .setTitle("详情提示：")
                    .setMessage( s1)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            jsResult.confirm();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Returning true tells the WebView that the alert was handled here and it should not
            // show its own.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        // For Android  >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams)
        {
            // Returning true promises that the callback will get a value, which onActivityResult
            // supplies for request code 2.
            openFileChooserImplForAndroid5(uploadMsg);
            return true;
        }
    }
}
