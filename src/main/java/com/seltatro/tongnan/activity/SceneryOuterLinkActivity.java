/*
 * Shows a scenery item's outside link in an smtt WebView, with a comment bar underneath and a
 * share menu in the title bar. onCreate reads a SceneryContentVo from the intent, adds a scheme to
 * its link, builds a NewListInfo from it, then sets up the views and loads the page. That
 * NewListInfo is shared state: the comment bar, the share dialog and the detail request all read
 * it, and tapped links rewrite its shareUrl. Tapping the share icon sends an asynchronous
 * getBusinessDetail request and opens the dialog at once. The response later fills in the share
 * fields of shareDialogBean.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SceneryContentVo;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.ShareItemDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.WebViewUtils;
import com.seltatro.tongnan.view.CommentBottomView;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements CommentInterface so the comment bar can call back into goToCommentGallery and
 * takePhoto to pick or shoot a picture.
 */
public class SceneryOuterLinkActivity extends BaseActivity implements View.OnClickListener, CommentInterface {
    /**
     * The two permission codes go to requestPermissions, while TAKE_PICTURE and CHOOSEPICTURE tag
     * activity results that onActivityResult passes on to the comment bar.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSEPICTURE = 1008;
    private static final int CAMER_REQUEST_CODE = 102;
    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    private TextView tvTitle;
    private LinearLayout llBack;
    private ImageView ivShare;
    private WebView webView;
    private WebSettings webSettings;
    private String linkUrl;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private SceneryContentVo sceneryContentVo;
    /**
     * Created once and kept for the activity's life, so share fields from an earlier detail
     * response are still there on later share taps.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();
    private CommentBottomView commentBottomView;

    // 参数1是选中的分享项，参数2是收藏或赞的选中状态
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass shareItemDataClass, Boolean isChecked, int theme) {
            if ("删除".equals(shareItemDataClass.getShareName())) {

            } else if ("赞".equals(shareItemDataClass.getShareName())) {
                if (isChecked) {
                    mNewListInfo.isPraised = "1";
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_out_link_activity);
        // When the extra is absent, linkUrl and mNewListInfo both stay null.
        sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        if (sceneryContentVo != null) {
            linkUrl = sceneryContentVo.getLinkUrl();
            if (!linkUrl.contains("http://") && !linkUrl.contains("https://")) {
                linkUrl = "http://" + linkUrl;
            }
        }
        // Must run after linkUrl is normalised, because it copies linkUrl into shareUrl, and
        // before init, which hands mNewListInfo to the comment bar.
        toChangeNewListInfo();
        init();
        initWebview();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("");
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.tv_main_search);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        // Reuses the title bar's search image view as the share button and swaps its picture for
        // the ellipse icon.
        Bitmap bmpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse);
        ivShare.setImageBitmap(bmpBitmap);


        commentBottomView = ((CommentBottomView) findViewById(R.id.comment_bottom_view));
        // Passing this as the CommentInterface routes the bar's gallery and camera actions back to
        // this activity.
        commentBottomView.setData(mNewListInfo, this, null, null);


    }

    private void initWebview() {
        webView = (WebView) findViewById(R.id.scenery_webview);
        webSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // 设置缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 9);
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // 开启文件访问
        webSettings.setAllowFileAccess(true);
        // 开启缓存功能
        webSettings.setAppCacheEnabled(true);
        // The user agent is applied here and again in every onResume.
        WebViewUtils.setUserAgentString(webView, getApplicationContext());

        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // setMediaPlaybackRequiresUserGesture needs API 17 (JELLY_BEAN_MR1) or higher, so older
        // devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation loads in this same WebView, and shareUrl follows the latest
                // page, so sharing uses the page being viewed rather than the first link.
                view.loadUrl(url);
                mNewListInfo.shareUrl = url;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
        webView.loadUrl(linkUrl);

    }



    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            WebViewUtils.setUserAgentString(webView, getApplicationContext());
        }
    }


    /**
     * Turns the scenery object into the news-list shape that the comment bar and share dialog
     * expect; id and informationId both come from the same scenery id.
     */
    private void toChangeNewListInfo() {
        if (sceneryContentVo != null) {
            mNewListInfo = new NewListItemDataClass.NewListInfo();
            mNewListInfo.id = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.informationId = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.title = sceneryContentVo.getName();
            mNewListInfo.content = sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType = String.valueOf(sceneryContentVo.getSourceType());
            mNewListInfo.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
            mNewListInfo.shareUrl = linkUrl;
            mNewListInfo.synopsis = sceneryContentVo.getSynopsis();
            mNewListInfo.url = sceneryContentVo.getUrl();
            // Appending "" converts the comment type to a String, matching the other string
            // fields.
            mNewListInfo.commentType = sceneryContentVo.getCommentType() + "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_main_search:
                showShare(mNewListInfo, "");
                break;
        }
    }

    /**
     * 分享功能的实现
     *
     * @param newListInfo 列表信息
     */
    public void showShare(NewListItemDataClass.NewListInfo newListInfo, String type) {
        // The request is asynchronous, so the dialog below opens with whatever shareDialogBean
        // holds now; share URLs from this request fill in only when CallBack runs.
        getData();
        String[] strings;
        // The only extra item handed to the dialog.
        strings = new String[]{"举报"};
        // The dialog's checked state comes from isPraised, which shareListener sets.
        shareDialogBean.isCollected = "1".equals(mNewListInfo.isPraised) ? true : false;
        shareDialogBean.newsId = mNewListInfo.id;
        shareDialogBean.informationId = mNewListInfo.informationId;
        shareDialogBean.sourceType = mNewListInfo.sourceType;
        shareDialogBean.userId = mNewListInfo.userId;
        BaseTools.getInstance().openShareDialog(mContext, null, strings, shareDialogBean, shareListener, 0, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the comment bar take the TAKE_PICTURE and CHOOSEPICTURE results started from this
        // activity.
        commentBottomView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the comment bar, and super is skipped, so the activity's own
            // back handling does not run here.
            commentBottomView.onKeyDown(keyCode, event);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Returning false leaves fling gestures unhandled by this screen.
        return false;
    }

    /**
     * Handles the getBusinessDetail response; getData creates it with type 8, and no other type is
     * acted on.
     */
    public class CallBack extends MainCallBack {

        private int type;
        private boolean isAdd;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            if (type == 8) {
                InfomationDetailDataClass iddc = new InfomationDetailDataClass();
                // Parses the response, gives the detail to the comment bar, and copies the share
                // image, per-platform URLs, title and description into the bean for the share
                // dialog.
                iddc.getDataClassFromStr(result);
                commentBottomView.setBusinessDetail(iddc);
                shareDialogBean.shareImageUrl = iddc.data.shareImgUrl;
                shareDialogBean.shareUrlQQ = iddc.data.shareUrlQQ;
                shareDialogBean.shareUrlQzone = iddc.data.shareUrlQzone;
                shareDialogBean.shareUrlWx = iddc.data.shareUrlWx;
                shareDialogBean.shareUrlWxMoments = iddc.data.shareUrlWxMoments;
                shareDialogBean.shareUrlWeibo = iddc.data.shareUrlWeibo;
                shareDialogBean.shareTitle = iddc.data.shareTitle;
                shareDialogBean.shareDescription = iddc.data.shareDescription;
            }
        }
    }

    @Override
    public void goToCommentGallery() {
        try {
            // Without write permission it only asks for it; the picker opens on a later call once
            // permission is granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        try {
            // Only CAMERA is checked, but storage permission is asked for at the same time because
            // the photo is saved to external storage.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                // A timestamp path such as <external>/myimage/<millis>.jpg is kept on the comment
                // bar so it can find the photo when the TAKE_PICTURE result comes back.
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                File file = new File(commentBottomView.mCamerPath);
                // A missing file means the myimage folder may not exist yet, so it is created; a
                // file already at that name is deleted first.
                if (!file.exists()) {
                    File dir = file.getParentFile();
                    dir.mkdirs();
                } else if (file.exists()) {
                    file.delete();
                }
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent1, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        UserDao userDao = new UserDao(this.mContext);
        // Session data comes from the locally stored user with id 1, and a null session id or
        // token is sent as "".
        UserClass uClass = userDao.queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "getBusinessDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uClass.getSessionId() == null ? "" : uClass.getSessionId());
        params.addBodyParameter("token", uClass.getToken() != null ? uClass.getToken() : "");
        params.addBodyParameter("sourceId", mNewListInfo.id);
        params.addBodyParameter("sourceType", mNewListInfo.getSourceType());
        RequestParams entity = HttpsUtils.setXtuilsHttps(params);
        // The detail request is sent only when sourceType is non-empty; otherwise the share dialog
        // keeps the bean's current contents.
        if (!TextUtils.isEmpty(mNewListInfo.sourceType)) {
            x.http().post(entity, new CallBack(false, 8));
            return;
        }

    }
}
