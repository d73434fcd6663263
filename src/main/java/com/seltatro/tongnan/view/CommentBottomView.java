/*
 * Builds the comment bar in code and runs every action behind it. Counts and the praise and
 * collect flags come from setData and setBusinessDetail. They change locally after a successful
 * praise, collect or comment request and are redrawn by refreshBar. Each action that needs an
 * account first reloads sessionId and token from the stored user and opens the login screen if the
 * token is empty. The comment editor is a bottom dialog built on first use and then kept; a picked
 * picture reaches it only when the host forwards onActivityResult.
 */
package com.seltatro.tongnan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.NewCommentActivity;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.common.UserIntegralSystem;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CollectedDataClass;
import com.seltatro.tongnan.dataclass.DoPraiseDataClass;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.PushToControllerDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacer.CommentInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.ImageFactory;
import com.seltatro.tongnan.webview.model.BottomBarConfig;
import com.seltatro.tongnan.webview.view.CommonWebView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 详情页底部评论栏：“写评论...”、评论数、赞、收藏、分享。
 * 写评论（需登录）弹出输入框，可拍照 / 从相册加一张图（交给 CommentInterface，结果经 onActivityResult 回到这里）、
 * 可匿名，发送到 commentSave.html；H5 点某条评论的回复时经 callbackReplyComment 打开同一输入框。
 * 赞、收藏分别请求 doPraise.html、collect.html；计数和状态来自 setBusinessDetail（getBusinessDetail.html 的结果）。
 */
public class CommentBottomView extends LinearLayout {
    /**
     * onActivityResult recognises only these request codes, so the camera and gallery screens have
     * to be started with them.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSEPICTURE = 1008;

    /** 拍照图片的保存路径，由宿主在启动相机前写入 */
    public String mCamerPath;

    private final TextView tvWrite, tvComment, tvZan, tvCollect, tvShare;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private CommentInterface mCommentInterface;
    private CommonTopBar mTopBar;
    private CommonWebView mWebView;
    /**
     * Handed to the share dialog. setData and setBusinessDetail fill fields on it, while
     * setShareDialogBean replaces it outright, dropping those values.
     */
    private ShareDialogBean shareDialogBean = new ShareDialogBean();
    /**
     * Name of a page function set through setBottomBarConfig; when present, a saved comment calls
     * it instead of callBackJs.
     */
    private String replyListCallBack;

    /**
     * Both stay empty until getSessionIdAndToken finds a stored user; an empty token is how
     * checkLogin recognises a guest.
     */
    private String sessionId = "";
    private String token = "";
    private boolean isPraised, isCollected;
    private int praiseCount, replyCount;
    /**
     * Reply target sent with the comment; all three empty means a top-level comment. tvWrite
     * clears them and callbackReplyComment fills them before the editor opens.
     */
    private String replyId = "", passiveReplyName = "", passiveReplyId = "";

    /**
     * The editor dialog and its views are null until the first logged-in showEditor call;
     * onActivityResult and onKeyDown check for that before touching them.
     */
    private Dialog mEditor;
    private EditText etContent;
    private CheckBox cbAnonymous;
    private ImageView ivPicture;
    private View llPicture;
    private Button btSend;
    /**
     * Picture attached to the next comment; empty means none.
     */
    private String mPicturePath = "";

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp padding around the bar; the write box gets half of it vertically.
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        tvWrite = addItem("写评论...");
        tvWrite.setGravity(Gravity.CENTER_VERTICAL);
        tvWrite.setPadding(pad, pad / 2, pad, pad / 2);
        // Translucent black pill with 16dp corners behind the write prompt.
        GradientDrawable box = new GradientDrawable();
        box.setColor(0x14000000);
        box.setCornerRadius(dp(16));
        tvWrite.setBackground(box);
        // Zero width with weight 1 lets the write box take all space the other items leave.
        tvWrite.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvComment = addItem("评论");
        tvZan = addItem("赞");
        tvCollect = addItem("收藏");
        // Collect stays hidden until a caller enables it with setShowcollect or
        // hideBottomCollect(false).
        tvCollect.setVisibility(GONE);
        tvShare = addItem("分享");
        // Runs after all five items exist, because it loops over every one of them to set the text
        // color.
        setThemeConfig(false);

        tvWrite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh top-level comment clears any reply target left behind by
                // callbackReplyComment.
                replyId = "";
                passiveReplyName = "";
                passiveReplyId = "";
                showEditor("写评论...");
            }
        });
        tvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newscontent", mNewListInfo);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        tvZan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise only goes one way here: once praised, a tap just shows a toast and sends
                // no request.
                if (isPraised) {
                    BaseTools.getInstance().showToast(getContext(), "已赞");
                } else if (checkLogin("请登录后点赞")) {
                    doPraise();
                }
            }
        });
        tvCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin("请登录后收藏")) {
                    collect();
                }
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flags are copied in just before the share dialog opens, so it gets
                // the latest praise and collect state.
                shareDialogBean.isCollected = isCollected;
                shareDialogBean.isPraised = isPraised;
                BaseTools.getInstance().openShareDialog((Activity) getContext(), mWebView == null ? null : mWebView.getWebview(),
                        null, shareDialogBean, null, 0, null, mWebView, mTopBar);
            }
        });
    }

    private TextView addItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), 0, dp(10), 0);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Converts dp to px with the display density and truncates, e.g. dp(8) is 24 at density 3.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * @param info             当前详情
     * @param commentInterface 拍照 / 相册由它完成
     * @param topBar           可为 null；收藏、赞的状态同步给它
     * @param webView          可为 null；评论成功后通知其刷新评论列表
     */
    public void setData(NewListItemDataClass.NewListInfo info, CommentInterface commentInterface, CommonTopBar topBar, CommonWebView webView) {
        mNewListInfo = info;
        mCommentInterface = commentInterface;
        mTopBar = topBar;
        mWebView = webView;
        if (info != null) {
            shareDialogBean.newsId = info.id;
            shareDialogBean.informationId = info.informationId;
            shareDialogBean.sourceType = info.sourceType;
            shareDialogBean.userId = info.userId;
            shareDialogBean.shareTitle = info.title;
            // Counts arrive as strings; toInt turns empty or non-numeric values into 0.
            praiseCount = toInt(info.priseCount);
            replyCount = toInt(info.replyCount);
            // Only the exact string "1" counts as praised.
            isPraised = "1".equals(info.isPraised);
        }
        // Reloads login state for later requests, then draws the counts.
        getSessionIdAndToken();
        refreshBar();
    }

    public void setDataWebView(CommonWebView webView) {
        mWebView = webView;
    }

    /**
     * 读取当前登录用户（第 1 行）的 sessionId、token
     */
    public void getSessionIdAndToken() {
        try {
            // Reads the user row with id 1; a missing user or field leaves the value empty, and a
            // thrown exception is only printed.
            UserClass user = new UserDao(getContext()).queryForId(1);
            sessionId = user == null || user.getSessionId() == null ? "" : user.getSessionId();
            token = user == null || user.getToken() == null ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详情结果：赞、收藏状态，赞数、评论数和分享信息
     */
    public void setBusinessDetail(InfomationDetailDataClass dc) {
        // A null result or null data changes nothing; otherwise flags, counts and share fields all
        // replace the current values.
        if (dc == null || dc.data == null) {
            return;
        }
        isPraised = dc.data.isPraised;
        isCollected = dc.data.isCollected;
        praiseCount = toInt(dc.data.praiseCount);
        replyCount = toInt(dc.data.replyCount);
        shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
        shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
        shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
        shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
        shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
        shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
        // This replaces the title from setData; doPraise and collect send it too.
        shareDialogBean.shareTitle = dc.data.shareTitle;
        shareDialogBean.shareDescription = dc.data.shareDescription;
        refreshBar();
    }

    /**
     * H5 设置的分享信息
     */
    public void setShareDialogBean(ShareDialogBean bean) {
        if (bean != null) {
            shareDialogBean = bean;
        }
    }

    /**
     * H5 设置底部栏：isShowBottom "0" 隐藏、"1" 显示；callBack_replyList 为评论成功后要调用的页面函数
     */
    public void setBottomBarConfig(BottomBarConfig config) {
        if (config == null) {
            return;
        }
        // The value is trimmed, so " 0 " also hides the bar; any value other than "0" or "1"
        // leaves visibility as it was.
        if ("0".equals(trim(config.getIsShowBottom()))) {
            setVisibility(GONE);
        } else if ("1".equals(trim(config.getIsShowBottom()))) {
            setVisibility(VISIBLE);
        }
        // Stored even when null, which drops an earlier callback so a later save falls back to
        // callBackJs.
        replyListCallBack = config.getCallBack_replyList();
    }

    public void setShowcollect(boolean show) {
        tvCollect.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowflZanShow(boolean show) {
        tvZan.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Null counts as not hidden and shows the item.
     */
    public void hideBottomZan(Boolean hide) {
        tvZan.setVisibility(Boolean.TRUE.equals(hide) ? GONE : VISIBLE);
    }

    public void hideBottomCollect(Boolean hide) {
        tvCollect.setVisibility(Boolean.TRUE.equals(hide) ? GONE : VISIBLE);
    }

    /**
     * Hiding comments removes both the write box and the comment count.
     */
    public void hideBottomComment(Boolean hide) {
        int visibility = Boolean.TRUE.equals(hide) ? GONE : VISIBLE;
        tvWrite.setVisibility(visibility);
        tvComment.setVisibility(visibility);
    }

    /**
     * true：黑底白字；false：白底深色字
     */
    public void setThemeConfig(boolean isBlackTheme) {
        setBackgroundColor(isBlackTheme ? Color.BLACK : Color.WHITE);
        int color = isBlackTheme ? Color.WHITE : Color.parseColor("#666666");
        for (TextView tv : new TextView[]{tvWrite, tvComment, tvZan, tvCollect, tvShare}) {
            tv.setTextColor(color);
        }
    }

    /**
     * H5 点了某条评论的“回复”：打开输入框回复该评论
     */
    public void callbackReplyComment(final PushToControllerDataClass ptcdc) {
        // Posting moves the dialog work onto the UI thread, whichever thread calls this.
        post(new Runnable() {
            @Override
            public void run() {
                // Missing fields become empty strings; with no par at all, the previous reply
                // target is kept.
                if (ptcdc != null && ptcdc.par != null) {
                    replyId = nonNull(ptcdc.par.replyId);
                    passiveReplyName = nonNull(ptcdc.par.passiveReplyName);
                    passiveReplyId = nonNull(ptcdc.par.passiveReplyId);
                }
                // An empty name falls back to the plain prompt; otherwise name "abc" gives the
                // hint "回复 abc".
                showEditor(TextUtils.isEmpty(passiveReplyName) ? "写评论..." : "回复 " + passiveReplyName);
            }
        });
    }

    /**
     * 相机（0）或相册（1008）返回：把图片加到评论输入框
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so an abandoned camera or gallery leaves any attached
        // picture in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == TAKE_PICTURE) {
            // The camera result carries no path; the file is the one the host wrote to mCamerPath
            // before launching the camera.
            path = mCamerPath;
        } else if (requestCode == CHOOSEPICTURE && data != null) {
            // Only the first entry of the gallery's "selectorpicture" list is used.
            ArrayList<String> list = data.getStringArrayListExtra("selectorpicture");
            if (list != null && !list.isEmpty()) {
                path = list.get(0);
            }
        }
        // ivPicture is null until the editor has been built, so results that arrive earlier are
        // dropped.
        if (!TextUtils.isEmpty(path) && ivPicture != null) {
            mPicturePath = path;
            // Decodes the file at full size for the 60dp preview.
            ivPicture.setImageBitmap(BitmapFactory.decodeFile(path));
            llPicture.setVisibility(VISIBLE);
            // Reopens the editor if it closed while the camera or gallery was in front.
            if (!mEditor.isShowing()) {
                mEditor.show();
            }
        }
    }

    /**
     * 返回键：关闭所在页面（输入框显示时返回键由输入框自己处理）
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed either way: it closes an open editor, or otherwise finishes the host
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEditor != null && mEditor.isShowing()) {
                mEditor.dismiss();
            } else {
                ((Activity) getContext()).finish();
            }
            return true;
        }
        return false;
    }

    private void refreshBar() {
        // E.g. replyCount 3, praised and praiseCount 12 give "评论 3" and "已赞 12".
        tvComment.setText("评论 " + replyCount);
        tvZan.setText((isPraised ? "已赞 " : "赞 ") + praiseCount);
        tvCollect.setText(isCollected ? "已收藏" : "收藏");
    }

    private boolean checkLogin(String message) {
        // Re-reads the stored user every time, so a login done on another screen takes effect
        // without another setData call.
        getSessionIdAndToken();
        if (TextUtils.isEmpty(token)) {
            BaseTools.getInstance().showToast(getContext(), message);
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        }
        return true;
    }

    private String getSourceId() {
        if (mNewListInfo == null) {
            return "";
        }
        // Ads are identified by informationId and other items by id; Configs.isAdver decides which
        // applies.
        return Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.id;
    }

    private String getSourceType() {
        return mNewListInfo == null ? "" : mNewListInfo.sourceType;
    }

    private void showEditor(String hint) {
        if (!checkLogin("请登录后评论")) {
            return;
        }
        // Built once and reused, so typed text, picture and the anonymous choice survive closing
        // and reopening until a send succeeds; only the hint changes per call.
        if (mEditor == null) {
            buildEditor();
        }
        etContent.setHint(hint);
        mEditor.show();
    }

    private void buildEditor() {
        Context context = getContext();
        int pad = dp(10);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        etContent = new EditText(context);
        // At least three lines tall, with text starting at the top.
        etContent.setMinLines(3);
        etContent.setGravity(Gravity.TOP);
        layout.addView(etContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout picture = new LinearLayout(context);
        picture.setGravity(Gravity.CENTER_VERTICAL);
        // The picture row stays hidden until onActivityResult attaches an image; delete hides it
        // again through clearPicture.
        picture.setVisibility(GONE);
        ivPicture = new ImageView(context);
        ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.addView(ivPicture, new LayoutParams(dp(60), dp(60)));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setPadding(pad, pad, pad, pad);
        picture.addView(delete);
        layout.addView(picture);
        llPicture = picture;

        LinearLayout tools = new LinearLayout(context);
        tools.setGravity(Gravity.CENTER_VERTICAL);
        TextView camera = new TextView(context);
        camera.setText("拍照");
        camera.setPadding(0, pad, pad, pad);
        tools.addView(camera);
        TextView gallery = new TextView(context);
        gallery.setText("相册");
        gallery.setPadding(pad, pad, pad, pad);
        tools.addView(gallery);
        cbAnonymous = new CheckBox(context);
        cbAnonymous.setText("匿名");
        // Weight 1 on the anonymous box pushes the send button to the right edge.
        tools.addView(cbAnonymous, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btSend = new Button(context);
        btSend.setText("发送");
        tools.addView(btSend);
        layout.addView(tools);

        mEditor = new Dialog(context, R.style.transparentFrameWindowStyle);
        mEditor.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mEditor.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE keeps the bottom-anchored editor above the keyboard, and STATE_VISIBLE
        // opens the keyboard together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        mEditor.setCanceledOnTouchOutside(true);

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPicture();
            }
        });
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host does the actual camera and gallery work; their results return only if
                // it forwards onActivityResult here.
                if (mCommentInterface != null) {
                    mCommentInterface.takePhoto();
                }
            }
        });
        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentInterface != null) {
                    mCommentInterface.goToCommentGallery();
                }
            }
        });
        btSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected and the box is emptied.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    BaseTools.getInstance().showToast(getContext(), "请输入评论内容");
                    etContent.setText("");
                } else {
                    // Disabled until the request finishes, so one tap posts once.
                    btSend.setEnabled(false);
                    sendComment(content);
                }
            }
        });
    }

    private void clearPicture() {
        mPicturePath = "";
        // Also clears mCamerPath, so a camera result that arrives before a new path is written
        // yields an empty path and is ignored.
        mCamerPath = "";
        ivPicture.setImageBitmap(null);
        llPicture.setVisibility(GONE);
    }

    private void sendComment(String content) {
        // Posts login, location, reply target and content; anonymity goes as the string "true" or
        // "false".
        RequestParams params = new RequestParams(Net.URL + "/commentSave.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", getSourceType());
        params.addBodyParameter("place", Configs.place);
        params.addBodyParameter("lng", Configs.lng);
        params.addBodyParameter("lat", Configs.lat);
        params.addBodyParameter("replyId", replyId);
        params.addBodyParameter("passiveReplyName", passiveReplyName);
        params.addBodyParameter("passiveReplyId", passiveReplyId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("isAnonymous", cbAnonymous.isChecked() ? "true" : "false");
        // The picture is sent inline as the string from ImageFactory.bitmapToString, or empty when
        // none is attached.
        params.addBodyParameter("img", TextUtils.isEmpty(mPicturePath) ? "" : ImageFactory.bitmapToString(mPicturePath));
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                // A reply that cannot be parsed leaves code empty and ends in the failure toast.
                String code = "", msg = "", point = "";
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.optString("code");
                    msg = json.optString("message");
                    JSONObject data = json.optJSONObject("data");
                    point = data == null ? "" : data.optString("point");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A saved comment comes back with code "0" or "1".
                if ("0".equals(code) || "1".equals(code)) {
                    Activity activity = (Activity) getContext();
                    // A non-empty point value brings up the points dialog instead of a toast.
                    if (!TextUtils.isEmpty(point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(LayoutInflater.from(activity), activity,
                                TextUtils.isEmpty(msg) ? "评论成功" : msg, point);
                    } else {
                        BaseTools.getInstance().showToast(activity, TextUtils.isEmpty(msg) ? "评论成功" : msg);
                    }
                    // The editor is reset only on success, so a failed send keeps the text and
                    // picture for another try.
                    etContent.setText("");
                    clearPicture();
                    mEditor.dismiss();
                    // The count is increased locally rather than fetched again, e.g. 3 becomes 4.
                    replyCount++;
                    refreshBar();
                    if (mWebView != null) {
                        // A callback named by the page wins, e.g. "refreshList" loads
                        // javascript:refreshList(); without one, callBackJs(2, "", "") runs.
                        if (!TextUtils.isEmpty(replyListCallBack)) {
                            mWebView.loadUrl("javascript:" + replyListCallBack + "()");
                        } else {
                            mWebView.callBackJs(2, "", "");
                        }
                    }
                } else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(code)) {
                    // The server's need-login code opens the login screen while the typed text
                    // stays in the editor.
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(msg) ? "评论失败" : msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so send is always re-enabled once the request ends.
                btSend.setEnabled(true);
            }
        });
    }

    private void doPraise() {
        RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("token", token);
        params.addBodyParameter("userId", mNewListInfo == null ? "" : nonNull(mNewListInfo.userId));
        params.addBodyParameter("title", nonNull(shareDialogBean.shareTitle));
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", getSourceType());
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" counts as success. The flag and count then change locally, and the
                // top bar's flag is set so both places show praised.
                if ("0".equals(dc.code)) {
                    isPraised = true;
                    praiseCount++;
                    refreshBar();
                    if (mTopBar != null) {
                        mTopBar.isPraised = true;
                    }
                    Activity activity = (Activity) getContext();
                    if (dc.data != null && !TextUtils.isEmpty(dc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(LayoutInflater.from(activity), activity, "点赞成功", dc.data.point);
                    } else {
                        BaseTools.getInstance().showToast(activity, "点赞成功");
                    }
                } else {
                    // Failures show the server message, or the generic network error text when
                    // there is none.
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
            }
        });
    }

    private void collect() {
        RequestParams params = new RequestParams(Net.URL + "collect.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        // "1" collects, "0" removes the collection.
        params.addBodyParameter("type", isCollected ? "0" : "1");
        params.addBodyParameter("title", nonNull(shareDialogBean.shareTitle));
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", getSourceType());
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // Success needs code "0" and a true data flag; the local flag then flips, so the
                // next tap sends the opposite type.
                if ("0".equals(dc.code) && dc.data) {
                    isCollected = !isCollected;
                    refreshBar();
                    if (mTopBar != null) {
                        // Keeps the top bar's collect state in step with this bar.
                        mTopBar.setCollect(isCollected);
                    }
                    BaseTools.getInstance().showToast(getContext(), isCollected ? "收藏成功" : "取消收藏");
                } else if (String.valueOf(Configs.WANT_LOGIN_CODE).equals(dc.code)) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
            }
        });
    }

    private static int toInt(String value) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12, while empty, null or "1.5" give
            // 0.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String trim(String value) {
        // Null stays null, so both equals checks in setBottomBarConfig simply fail.
        return value == null ? null : value.trim();
    }
}
