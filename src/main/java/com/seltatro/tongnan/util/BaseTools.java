/*
 * Shared helpers used across the app: toasts, unit conversion, keyboard, input checks, dialogs,
 * list pull state, user and session data, sharing, and image loading. Instance methods go through
 * one lazily created singleton, which also keeps the one progress dialog that open and close work
 * on. User data is read from the UserDao row with id 1 and mirrored in Configs;
 * getSessionRequestNet makes sure that row has a session id before it runs the caller's work on
 * the main thread. The static image helpers can be used together: resolve a Uri to a path, read
 * its EXIF rotation, then rotate the decoded bitmap.
 */
package com.seltatro.tongnan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.ShareDialog;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.InfomationDetailDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.ShareDialogBean;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.dataclass.UserMessageDataClass;
import com.seltatro.tongnan.fileupload.dataclass.UserInfoDataClass;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.interfacer.IsCollectedInterface;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.view.MyViewPagerScrollble;
import com.seltatro.tongnan.view.XListView;
import com.seltatro.tongnan.webview.view.CommonWebView;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.entity.NewsEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 公共工具
 */
public class BaseTools {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BaseTools instance;
    /**
     * At most one dialog is tracked; openProgressDialog replaces it and closeProgressDialog clears
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * getSessionRequestNet 取到 session 之后要做的事
     */
    public interface GetSessionRequestNetInterFace {
        /**
         * getSessionRequestNet posts this to the main looper, so it always runs on the UI thread.
         */
        void doMyWork();
    }

    private BaseTools() {
    }

    /**
     * synchronized so two threads calling first at once cannot create two instances.
     */
    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // plus 0.5 is 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕高度（像素）
     */
    public int GetResolutionHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics of the activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True for any connected network type; false with no active network.
        return info != null && info.isConnected();
    }

    public String getMD5(String str) {
        try {
            // If the MD5 algorithm is unavailable, the result is an empty string instead of an
            // exception.
            return EncryptUtils.getInstance().md5(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public void hideMsgIputKeyboard(Context context) {
        // Contexts that are not activities do nothing.
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                // When nothing has focus the decor view is used, since hiding only needs a window
                // token from that window.
                view = ((Activity) context).getWindow().getDecorView();
            }
            closeKeyBoard(view);
        }
    }

    public void closeKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 文本里的换行换成 html 的换行
     */
    public String lineFeeds_Html(String str) {
        if (str == null) {
            return "";
        }
        // "\r\n" is replaced first so a Windows line ending becomes one <br/>; "a\r\nb" becomes
        // "a<br/>b". A lone "\r" is left as it is.
        return str.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    /**
     * 评论发出后清掉已选的图片
     */
    public void clearCommentData(String uploadPictureStr, String camerPath, ImageView ivPic, LinearLayout llShowPic) {
        // Null views are skipped; the image is cleared and its container hidden.
        if (ivPic != null) {
            ivPic.setImageBitmap(null);
        }
        if (llShowPic != null) {
            llShowPic.setVisibility(View.GONE);
        }
    }

    /**
     * 手机号是否有效（11 位，1 开头）
     */
    public boolean isNotNumber(String phone) {
        // Returns true for a valid number: 11 digits, starting with 1, second digit 3 to 9.
        // "13912345678" passes, while "12912345678" and null fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 邮编是否为 6 位数字
     */
    public boolean isPostCodeNumber(String postCode) {
        // True only for exactly six digits, e.g. "123456"; null gives false.
        return postCode != null && postCode.matches("^\\d{6}$");
    }

    /**
     * 手机号中间四位显示成 *
     */
    public String dealPhoneShowStar(String phone) {
        // Null or strings shorter than 11 come back unchanged; "13912345678" becomes
        // "139****5678", and characters past 11 are kept.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 文字在该 TextView 画笔下的宽度
     */
    public float getTextViewLength(TextView textView, String text) {
        // Width in pixels, using the view's current text size and typeface.
        return textView.getPaint().measureText(text);
    }

    /**
     * 文件大小，单位 KB
     */
    public int convertFileSizeInt(long size) {
        // Integer division rounds down: 1500 bytes gives 1, and anything under 1024 gives 0.
        return (int) (size / 1024);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public String getUnFormatTime() {
        // A new formatter each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * endTime 到 startTime 相隔的天数（按日期算）
     */
    public static int getDayBetweenTwoDate(String startTime, String endTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long start = format.parse(startTime).getTime();
        long end = format.parse(endTime).getTime();
        // Both dates parse to midnight, so whole-day differences come out exact; the result is
        // positive when startTime is later than endTime and negative otherwise. Text that does not
        // parse throws ParseException.
        return (int) ((start - end) / (24L * 60 * 60 * 1000));
    }

    public void alertDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public void openProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener, String msg) {
        // Closing any earlier dialog first keeps only one on screen and keeps the field pointing
        // at the visible one.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Touches outside do not cancel it; the back key still can, and then triggers
        // cancelListener if one was given.
        progressDialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    // Dismiss can throw if the dialog's window is already gone, e.g. after its
                    // activity has finished, so the error is only printed.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The reference is dropped even when the dialog was not showing, so a later close does
            // nothing.
            progressDialog = null;
        }
    }

    /**
     * 请求进行中关闭上拉、下拉
     */
    public void stopPullLoadAndRefresh(XListView listView) {
        // Used while a request runs so pulling cannot start a second load; openPullLoadAndRefresh
        // turns both back on afterwards.
        if (listView != null) {
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
        }
    }

    /**
     * 请求结束后打开上拉、下拉
     */
    public void openPullLoadAndRefresh(XListView listView) {
        if (listView != null) {
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
        }
    }

    /**
     * 页面是否跟随屏幕旋转；不旋转时固定竖屏
     */
    public void rotationUIListener(Context context, boolean isRotation, View view, JavascriptInterfaceUtils jsUtils) {
        // Non-activity contexts are ignored; SENSOR lets the page follow the device, while
        // PORTRAIT locks it upright.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(isRotation
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 头像：已登录且有头像时显示头像，否则默认图
     */
    public void setLoginImg(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        UserClass uc = Configs.getUserInfo();
        // No user, an empty token or an empty image URL all show the placeholder; it is also the
        // loader's placeholder while loading.
        if (uc == null || TextUtils.isEmpty(uc.getToken()) || TextUtils.isEmpty(uc.getImg_url())) {
            imageView.setImageResource(R.drawable.ic_mine_placeholder);
        } else {
            GlideImageLoader.getInstance().loadImage(uc.getImg_url(), imageView, R.drawable.ic_mine_placeholder);
        }
    }

    /**
     * 当前用户的 sessionId 与 token，没有时为空串
     */
    public UserMessageDataClass getSessionIdAndToken(Context context) {
        UserMessageDataClass umdc = new UserMessageDataClass();
        // The stored user is always row id 1.
        UserClass uc = new UserDao(context).queryForId(1);
        // Missing users or null fields become empty strings, so callers never get null here.
        umdc.sessionId = uc == null || uc.getSessionId() == null ? "" : uc.getSessionId();
        umdc.token = uc == null || uc.getToken() == null ? "" : uc.getToken();
        return umdc;
    }

    /**
     * 上传接口用的用户信息
     */
    public UserInfoDataClass.UserInfo getUserInfo(Context context) {
        UserClass uc = new UserDao(context).queryForId(1);
        UserInfoDataClass.UserInfo info = new UserInfoDataClass.UserInfo();
        info.appId = Configs.appId;
        // With no stored row, token, username and isLogin keep their defaults and only appId is
        // set.
        if (uc != null) {
            info.token = uc.getToken();
            info.username = uc.getTelephone();
            // isLogin is true only when is_login is exactly 1.
            info.isLogin = uc.getIs_login() == 1;
        }
        return info;
    }

    /**
     * 没有 sessionId 时先生成并保存一个，然后执行 mInterface
     */
    public void getSessionRequestNet(Context context, final GetSessionRequestNetInterFace mInterface) {
        UserDao dao = new UserDao(context);
        UserClass uc = dao.queryForId(1);
        // With no stored row, the user from Configs is used and given id 1, so the update below
        // writes row 1.
        if (uc == null) {
            uc = Configs.getUserInfo();
            uc.setId(1);
        }
        // A random UUID is made only when the session id is empty; an existing one is kept, and
        // the new one is saved to both the database and Configs.
        if (TextUtils.isEmpty(uc.getSessionId())) {
            uc.setSessionId(UUID.randomUUID().toString());
            dao.update(uc);
            Configs.setUserInfo(uc);
        }
        if (mInterface != null) {
            // The work is posted rather than called directly, so even on the main thread it runs
            // after this method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mInterface.doMyWork();
                }
            });
        }
    }

    /**
     * 切换到编码或名称为 code 的栏目
     */
    public void jumpToColumn(String code, ArrayList<GetColumnRequestDataClass.ColumnsInfo> columns, MyViewPagerScrollble viewPager) {
        // An empty code, null list or null pager changes nothing.
        if (TextUtils.isEmpty(code) || columns == null || viewPager == null) {
            return;
        }
        for (int i = 0; i < columns.size(); i++) {
            GetColumnRequestDataClass.ColumnsInfo info = columns.get(i);
            // The first column whose code or name equals the given code wins; with no match the
            // pager stays where it is.
            if (code.equals(info.code) || code.equals(info.name)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 新闻条目转成组件用的 NewsEntity
     */
    public static List<NewsEntity> paresNewsInfo(List<NewListItemDataClass.NewListInfo> list) {
        List<NewsEntity> entities = new ArrayList<NewsEntity>();
        if (list != null) {
            for (NewListItemDataClass.NewListInfo info : list) {
                // Converting to JSON and back copies fields by matching JSON names, so only fields
                // with the same names reach NewsEntity.
                entities.add(GsonUtils.fromJson(GsonUtils.toJson(info), NewsEntity.class));
            }
        }
        // A null input gives an empty list, never null.
        return entities;
    }

    /**
     * 详情接口返回的分享信息填入分享参数
     */
    public void getShareValue(String[] items, InfomationDetailDataClass dc, NewListItemDataClass.NewListInfo newListInfo, ShareDialogBean shareDialogBean) {
        // Nothing is copied without detail data or a target bean.
        if (dc == null || dc.data == null || shareDialogBean == null) {
            return;
        }
        shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
        shareDialogBean.shareUrlQQ = dc.data.shareUrlQQ;
        shareDialogBean.shareUrlQzone = dc.data.shareUrlQzone;
        shareDialogBean.shareUrlWx = dc.data.shareUrlWx;
        shareDialogBean.shareUrlWxMoments = dc.data.shareUrlWxMoments;
        shareDialogBean.shareUrlWeibo = dc.data.shareUrlWeibo;
        shareDialogBean.shareTitle = dc.data.shareTitle;
        shareDialogBean.shareDescription = dc.data.shareDescription;
        // The list item's share URL is used only as a fallback when the bean has no share URL yet.
        if (newListInfo != null && TextUtils.isEmpty(shareDialogBean.shareUrl)) {
            shareDialogBean.shareUrl = newListInfo.shareUrl;
        }
    }

    /**
     * 打开分享弹框
     */
    public void openShareDialog(Activity activity, WebView webView, String[] shareItem, ShareDialogBean shareDialogBean,
                                ShareDialog.MyDialogListener listener, int backPosition, NewListFragement newListFragement,
                                CommonWebView commonWebView, IsCollectedInterface isCollectedInterface) {
        new ShareDialog(activity, webView, shareItem, shareDialogBean, listener, backPosition, newListFragement,
                commonWebView, isCollectedInterface);
    }

    /**
     * 记录一次栏目浏览（进入、离开时间）
     */
    public void userVisitColumnLog(Activity activity, String id, String sourceType, String startTime, String leaveTime) {
        // Only writes an info log line with the ids and times; nothing is sent anywhere.
        Log.i("userVisitColumnLog", "id=" + id + " sourceType=" + sourceType + " start=" + startTime + " leave=" + leaveTime);
    }

    /**
     * 图片的旋转角度
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; other EXIF values, including mirrored
            // ones, leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0, so callers simply skip rotation.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * uri 对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Content URIs are resolved through the media DATA column; a missing row or a failed query
        // gives null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early return with a result.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A null bitmap or zero degrees returns the same object, so no new bitmap is made.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // true turns on filtering, which smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读出 url（file:// 或网络地址）对应的图片
     */
    public static Bitmap getBitMBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("file://")) {
            return BitmapFactory.decodeFile(url.substring("file://".length()));
        }
        // Anything not starting with "http" is treated as a local path; http and https both go
        // through the network.
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        InputStream is = null;
        try {
            is = new URL(url).openStream();
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure gives null, which is also what decoding returns for data it cannot
            // read.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
