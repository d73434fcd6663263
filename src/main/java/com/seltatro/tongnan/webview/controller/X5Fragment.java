/*
 * Shows an article or business detail page in a CommonWebView, with a CommonTopBar above it and a
 * CommentBottomView below it. On first creation, onCreateView inflates the layout, reads the
 * "intentParam" and "newscontent" arguments and wires the bars and web view to each other, then
 * posts a detail request whose result goes to both bars. The lifecycle callbacks forward to the
 * web view, reload the session and token from UserDao on resume, and log a visit with entry and
 * leave times at create and destroy. Camera and gallery launches and their activity results pass
 * through the fragment to the share API, the web view and the bottom bar.
 */
package com.seltatro.tongnan.webview.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.ReadLocalImageActivity;
import com.seltatro.tongnan.activity.main.MainActicityBottomMenu;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.control.ParamControl;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpCallBack;
import com.seltatro.tongnan.http.HttpHelper;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.JavascriptInterfaceUtils;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.CommentBottomView;
import com.seltatro.tongnan.view.CommonTopBar;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;
import com.seltatro.tongnan.webview.utils.WebviewIntercept;
import com.seltatro.tongnan.webview.view.CommonWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * mContext is inherited and is cast to Activity in several places, so the fragment must be
 * attached to an Activity host whenever those paths run.
 */
public class X5Fragment extends BaseFragement implements CommentInterface{
    private View mView = null;
    private CommonWebView webView;
    private String token;
    private String tokenParams;
    private UserClass user;
    private String newsid;
    private String informationId;
    private String newstitle;
    /**
     * Request codes given to startActivityForResult. Every result is also forwarded to the share
     * API, the web view and the bottom bar, so those components may react to these codes too.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private static final int CHOOSEPICTURE = 1008;
    /**
     * Equal to 110, so onRequestPermissionsResult handles it in its "case 110" branch.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 110;

    private WebViewIntentParam mIntentParam;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommonTopBar mTopBar;
    private CommentBottomView commentBottomView;
    private FrameLayout videoLayout;
    private FrameLayout contentLayout;
    private LinearLayout lldaynighmode;
    private UMShareAPI mShareAPI;
    public CommonWebView getWebView(){
        return webView;
    }
    /**
     * Reads user row id 1 and writes the static Configs.sessionId that other code shares, plus the
     * token and tokenParams fields. Any exception, including a missing user row, is printed, and
     * tokenParams then keeps its previous value (null on the first call). onResume ignores the
     * return value and reads the field instead.
     */
    private String getSessionIdAndToken() {
        try {
            UserDao userdao = new UserDao(mContext.getApplicationContext());
            user = userdao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())){
                Configs.sessionId="";
            } else {
                Configs.sessionId=user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())){
                token = "";
            } else {
                token = user.getToken();
            }
            tokenParams = Configs.getTokenParams(mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }
    /**
     * Acts only when the intent parameter asks to go back to the main screen: it starts
     * MainActicityBottomMenu and finishes the host. Otherwise it returns without doing anything.
     */
    public void onBackPressed() {
        if(mIntentParam.isBackMain()) {
            Intent intent=new Intent(mContext,MainActicityBottomMenu.class);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
            return;
        }
    }
    public void onResume() {
        webView.onResume();
        super.onResume();
        // Must run before the JavaScript login callback below, because that call embeds the
        // tokenParams field refreshed here.
        getSessionIdAndToken();
        // Flag stored in preferences with a default of false, so a missing key means no pending
        // login callback.
        if (((Boolean)SPreferencesmyy.getData(mContext,"isPhoneLogined",false)) ){
            if (!TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)) {
                SPreferencesmyy.setData(mContext,"isPhoneLogined",false);
                // The stored JS function name is called with tokenParams as its argument. For a
                // name f this loads "javascript:f(<tokenParams>)". The login flag is cleared only
                // when a callback name exists, so without one it stays set for the next resume.
                // Only a page on the app's own server is handed the sessionId and token.
                String call = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
                if (JavascriptInterfaceUtils.isAppHost(webView.getWebview().getUrl())) {
                    webView.loadUrl(call);
                }
            }
        }
        // Runs on every resume for items whose sourceType is "1", passing the article id to the
        // reading-points system.
        if(mNewListInfo!=null&& !TextUtils.isEmpty(mNewListInfo.sourceType)&&mNewListInfo.sourceType.equals("1")) {
            UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(),newsid,mNewListInfo.sourceType);
        }
    }

    public void onPause() {
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    /**
     * Night style 0 clears the overlay to fully transparent. Any other value sets #99000000, black
     * at alpha 0x99 = 153/255, about 60 %. A failed settings lookup is only printed and leaves the
     * colour unchanged.
     */
    public void settinglldaynighmode() {
        try {
            SettingDao settingdao = new SettingDao(mContext.getApplicationContext());
            if(settingdao.queryForId(1).isNightStyle==0){
                if(lldaynighmode!=null)
                {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
            else
            {
                if(lldaynighmode!=null)
                {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * strCurrentTime is set in onCreateView and leaveCurrentTime in onDestroy. The first visit log
     * therefore sends an empty leave time, and the second sends both times.
     */
    private String strCurrentTime = "";
    private String leaveCurrentTime = "";
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT );
        if (mView == null) {
            mView = inflater.inflate(R.layout.x5_fragment, container, false);
            getIntentParam();
        }
        getBusinessDetail();
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        strCurrentTime = formatter.format(curDate);
        // The logged id is informationId when it is non-empty, otherwise getId(). For example,
        // informationId "" with id "42" logs "42".
        BaseTools.getInstance().userVisitColumnLog((Activity) mContext,(mNewListInfo.getInformationId()==null||TextUtils.isEmpty(mNewListInfo.informationId))?mNewListInfo.getId():mNewListInfo.informationId,mNewListInfo.getSourceType(),strCurrentTime,leaveCurrentTime);

        // Starts the X5 environment after the view is built. Both callbacks ignore the outcome.
        QbSdk.initX5Environment(getActivity(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
        return mView;
    }
    private Boolean isRegister = false;
    private Boolean isRegister2 = isRegister;
    /**
     * webView is looked up before the bars' setData calls because it is passed into them. The top
     * bar, bottom bar and web view each receive references to the others. This is called from
     * getIntentParam after mIntentParam and mNewListInfo have been read.
     */
    private void initView() {
        mShareAPI=UMShareAPI.get(mContext);
        mTopBar = (CommonTopBar)mView.findViewById(R.id.mTopBar);
        commentBottomView = (CommentBottomView)mView.findViewById(R.id.comment_bottom_view);
        webView = (CommonWebView)mView.findViewById(R.id.webView);
        mTopBar.setData(mIntentParam,webView,mNewListInfo,this,commentBottomView);
        // The collect button is enabled unless hidden, and the like button is turned off only when
        // its hide flag is set.
        if(!mIntentParam.getHideBottomCollect()) {
            commentBottomView.setShowcollect(true);
        }
        if(mIntentParam.getHideBottomZan()){
            commentBottomView.setShowflZanShow(false);
        }
        commentBottomView.setData(mNewListInfo,this,mTopBar,webView);
        commentBottomView.setDataWebView(webView);
        contentLayout = (FrameLayout)mView.findViewById(R.id.new_x5_content_layout);
        videoLayout = (FrameLayout)mView.findViewById(R.id.new_detail_video_layout);
        webView.setData(mTopBar,mNewListInfo,commentBottomView,contentLayout,videoLayout,mIntentParam);
        lldaynighmode = (LinearLayout)mView.findViewById(R.id.lldaynighmode);
        try {
            SettingDao settingdao = new SettingDao(mContext.getApplicationContext());
            if(settingdao.queryForId(1).isNightStyle==0){
                if(lldaynighmode!=null)
                {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
            else
            {
                if(lldaynighmode!=null)
                {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything runs inside one try. An exception such as a missing bundle or a null mIntentParam
     * is printed, and the steps after it are skipped, leaving the views only partly configured.
     */
    private void getIntentParam() {
        Bundle bundle = this.getArguments();
        try {
            mIntentParam = (WebViewIntentParam)bundle.getSerializable("intentParam");
            mNewListInfo = (NewListItemDataClass.NewListInfo) bundle.getSerializable("newscontent");
            if(mNewListInfo!=null) {
                newsid = mNewListInfo.id;
                informationId=mNewListInfo.informationId;
                newstitle=mNewListInfo.title;
            }
            initView();
            // The reload flag is true only when the "MallGridViewAdapter" argument is
            // "ExchangeRecordsAdapter" or "MallGridViewAdapter". Null, empty or any other string
            // gives false. A value that is not a CharSequence throws ClassCastException, which the
            // catch below absorbs.
            if (TextUtils.isEmpty((CharSequence) bundle.getSerializable("MallGridViewAdapter"))) {
                webView.setWebviewReload(false);
            } else if ("ExchangeRecordsAdapter".equals(bundle.getSerializable("MallGridViewAdapter"))) {
                webView.setWebviewReload(true);
            } else if ("MallGridViewAdapter".equals(bundle.getSerializable("MallGridViewAdapter"))) {
                webView.setWebviewReload(true);
            } else {
                webView.setWebviewReload(false);
            }
            commentBottomView.hideBottomZan(mIntentParam.isHideBottomZan);
            commentBottomView.hideBottomCollect(mIntentParam.isHideBottomCollect);
            commentBottomView.hideBottomComment(mIntentParam.isHideBottomComment);
            if (mIntentParam.isHideTop)
                mTopBar.setVisibility(View.GONE);
            else
                mTopBar.setVisibility(View.VISIBLE);
            if (mIntentParam.isHideBottom)
                commentBottomView.setVisibility(View.GONE);
            else {
                // For advertisement items this also sets isHideBottom on the shared parameter
                // object, so the top bar and web view, which hold the same object, see the bottom
                // bar as hidden.
                if (mNewListInfo != null && Configs.isAdver(mNewListInfo)) {
                    mIntentParam.isHideBottom = true;
                    commentBottomView.setVisibility(View.GONE);
                } else {
                    commentBottomView.setVisibility(View.VISIBLE);
                }
            }
            // The themed look applies only when contextType is not "3" and detailViewType is "1".
            // A null mNewListInfo fails here and falls to the catch.
            if(!"3".equals(mNewListInfo.getContextType())) {
                if ("1".equals(mNewListInfo.getDetailViewType())) {
                    mTopBar.setThemeConfig(true);
                    commentBottomView.setThemeConfig(true);
                }
            }
            // Detaches mView from any parent so it can be returned from onCreateView without being
            // added twice.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            registerBoradcastReceiver();
            // sourceType is trimmed before comparing, so " 2 " also sends the browse broadcast.
            if (!TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.trim().equals("2")) {
                sendBoradCastView();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Without write permission this only requests it. The gallery opens on a later call once the
     * permission has been granted, because the permission callback only shows a toast. picNum 1
     * asks the picker for a single image.
     */
    public void goToCommentGallery() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent i = new Intent(mContext, ReadLocalImageActivity.class);
                i.putExtra("picNum", 1);
                startActivityForResult(i, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera is checked first: if missing, camera and storage are requested together with code
     * 101, and if only storage is missing, code 110 is used. The photo path is stored on
     * commentBottomView.mCamerPath so the bottom bar can read the file in its own
     * onActivityResult.
     */
    public void takePhoto() {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
            else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
            else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path is external storage plus "/myimage/<current millis>.jpg", so each
                // capture gets a new name.
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory()+"/myimage/"+ System.currentTimeMillis() + ".jpg";
                File picFile = new File(commentBottomView.mCamerPath);
                // If the file is absent its parent folder is created. If a file with that name
                // already exists it is deleted first.
                if (!picFile.exists()) {
                    picFile.getParentFile().mkdirs();
                } else  if (picFile.exists()){
                    picFile.delete();
                }
                Uri fileUri;
                //解决android7.0文件夹访问权限报异常,android7.0以上URI访问资源
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 获得一个ContentResolver
                    ContentResolver contentResolver = mContext.getContentResolver();
                    // 设置一个ContentValues
                    ContentValues contentValues = new ContentValues(1);
                    // The DATA column points the new MediaStore row at the chosen path, so the
                    // returned content URI writes into that file.
                    contentValues.put(MediaStore.Images.ImageColumns.DATA, picFile.getAbsolutePath());
                    // 插入
                    fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    // Below Android N a plain file URI is passed to the camera app.
                    fileUri = Uri.fromFile(picFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The result is forwarded to the share API, the web view and the bottom bar before the
     * fragment's own handling. Codes 1019 and 1020 are handled the same way whether the result is
     * OK or CANCELED, and other result codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
        commentBottomView.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1019:
                        if (WebviewIntercept.instance!=null)
                            WebviewIntercept.getInstance().finish();
                        break;
                    case 1020:
                        // The host finishes when the stored "isAuthenticed" value equals the
                        // default string given here, which includes the case where the key was
                        // never saved.
                        if("未认证".equals(SPreferencesmyy.getData(mContext,"isAuthenticed","未认证"))){
                            ((Activity)mContext).finish();
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case 1019:
                        if (WebviewIntercept.instance!=null)
                            WebviewIntercept.getInstance().finish();
                        break;
                    case 1020:
                        if("未认证".equals(SPreferencesmyy.getData(mContext,"isAuthenticed","未认证"))){
                            ((Activity)mContext).finish();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Captures the leave time and logs the visit again, with the same id choice as at creation.
     * mNewListInfo must be non-null here as well.
     */
    @Override
    public void onDestroy() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        leaveCurrentTime = formatter.format(curDate);
        BaseTools.getInstance().userVisitColumnLog((Activity) mContext,(mNewListInfo.getInformationId()==null||TextUtils.isEmpty(mNewListInfo.informationId))?mNewListInfo.getId():mNewListInfo.informationId,mNewListInfo.getSourceType(),strCurrentTime,leaveCurrentTime);
        super.onDestroy();

    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);
    }
    /**
     * Broadcasts a "BrowseVolume" event carrying this item's id under the POLITICS_VIEW_DETAIL
     * action.
     */
    public void sendBoradCastView() {
        Intent in = new Intent(Configs.POLITICS_VIEW_DETAIL);
        in.putExtra("politicsFlag", "BrowseVolume");
        in.putExtra("politicsId", mNewListInfo.id);
        mContext.sendBroadcast(in);
    }
    /**
     * Only the first grant result is checked, which for code 101 is the CAMERA permission. Code
     * 109 also reloads the web view when granted, provided it exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as with an interrupted request, returns without any toast.
        if (grantResults == null || grantResults.length == 0) return;
        switch (requestCode) {
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case 110:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case 109:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    if(webView!=null)
                        webView.reload();
                } else {
                    showToast("授权失败");
                }
                break;
            default:
                break;
        }
    }
    /**
     * The request is sent only when sourceType is non-empty. A missing user row or null fields are
     * sent as empty sessionId and token strings. mTopBar and commentBottomView must already be set
     * by initView before the success callback runs.
     */
    private void getBusinessDetail(){
        if (mNewListInfo.sourceType != null && !TextUtils.isEmpty(mNewListInfo.sourceType)) {
            UserClass uc = new UserDao(getActivity()).queryForId(1);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("appId", Configs.appId);
            maps.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
            maps.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
            // Advertisement items are looked up by informationId and all others by getId(),
            // matching the bottom-bar rule in getIntentParam.
            maps.put("sourceId", Configs.isAdver(mNewListInfo)?mNewListInfo.informationId:mNewListInfo.getId());
            // communityId is added only when columnsId is non-empty, while columnsType is always
            // computed from columnsId and sourceType.
            if (!TextUtils.isEmpty(mIntentParam.columnsId)) {
                maps.put("communityId", mIntentParam.columnsId);
            }
            maps.put("sourceType", mNewListInfo.getSourceType());
            maps.put("columnsType", ParamControl.getColumnsType(mIntentParam.columnsId,mNewListInfo.getSourceType()));


            String url = Net.URL + "getBusinessDetail.html";
            // A failure is ignored and the bars keep their current state. On success the same
            // detail object goes to both the top bar and the bottom bar.
            HttpHelper.getInstance().post(null, url, maps, new HttpCallBack<InfomationDetailDataClass>() {
                @Override
                public void onFailure(String errMsg) {

                }

                @Override
                public void onSuccess(InfomationDetailDataClass infomationDetailDataClass) {
                    mTopBar.setBusinessDetail(infomationDetailDataClass);
                    commentBottomView.setBusinessDetail(infomationDetailDataClass);
                }
            });
        }
    }
}
