/*
 * Global static settings and helpers shared across screens: request and preference keys,
 * user-facing messages, session and location values, and the cached current user. The user is read
 * lazily from row 1 of the local user table and then kept in a static field, so getUserSession and
 * getUserToken read the cache while getTokenParams queries the table afresh. Font size lives in
 * settings row 1; showFontSizeAlert writes it and then calls getWebViewFontSize, which reads it
 * back and applies it to a WebView.
 */
package com.seltatro.tongnan.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.LoginActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SettingClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.tencent.smtt.sdk.WebView;

/**
 * 全局配置与当前登录用户
 */
public class Configs {
    /**
     * Sent as the appId body parameter of the topic list, type, detail, reply-list and send-reply
     * requests.
     */
    public static String appId = "37";
    /** 登录失效，需重新登录 */
    public static final int WANT_LOGIN_CODE = -101000134;
    public static boolean ISADDPOINTS = true;
    public static String APPSAVEADDRESS = "tongnan";

    public static String SHARE_AUTHORIZE = "share_authorize";
    public static String PUSH_AUTHORIZE = "push_authorize";
    public static String LOCATION_AUTHORIZE = "location_authorize";
    public static String KET_AGREE_PRIVACY = "agree_privacy";
    public static String MEDIALSCROLL = "medialscroll";
    public static String UPDATE_PHOTO_NUM = "update_photo_num";
    public static String VIDEOTIME = "videoTime";
    public static String POLITICS_VIEW_DETAIL = "com.seltatro.tongnan.politics_view_detail";
    public static String ADD_COMMENT = "com.seltatro.tongnan.add_comment";

    public static String INTENT_ERROR = "网络异常，请稍后重试";
    public static String NOTE_NONETWORK_MSG = "当前网络不可用，请检查网络设置";
    public static String NOTE_MSG = "数据加载失败";
    public static String COMMENT_FAIL = "请求失败";
    public static String noMoreDataInterface = "没有更多数据了";
    public static String noDataInterface = "暂无数据";

    public static String shareImageUrl = "";
    public static String sessionId = "";
    public static String openId = "";
    /** 定位到的纬度、经度（数字文本）；未定位时为 0 */
    public static String lat = "0";
    public static String lng = "0";
    public static String place = "";
    public static String location = "";
    public static int isShowAdver = 0;
    public static boolean needGuideImage = false;

    /**
     * Cached current user; it stays null until the first getUserInfo call, and setUserInfo(null)
     * makes the next call reload it from the table.
     */
    private static UserClass userInfo;

    /**
     * 当前用户：库中第 1 行，没有时为一个空用户，从不为 null
     */
    public static UserClass getUserInfo() {
        // Only the first call, or one after a null reset, touches the database; later calls return
        // the cached object even if the stored row changes.
        if (userInfo == null) {
            userInfo = new UserDao(Utils.getApp()).queryForId(1);
            if (userInfo == null) {
                // With no stored row, a new UserClass with id 1 is cached, so callers get a
                // non-null user whose id matches the row that later reads use.
                userInfo = new UserClass();
                userInfo.setId(1);
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserClass user) {
        userInfo = user;
    }

    public static String getUserSession() {
        // Turns a null or empty session into "", so the result can be sent as a request parameter
        // directly.
        return TextUtils.isEmpty(getUserInfo().getSessionId()) ? "" : getUserInfo().getSessionId();
    }

    public static String getUserToken() {
        return TextUtils.isEmpty(getUserInfo().getToken()) ? "" : getUserInfo().getToken();
    }

    /**
     * 打开登录页
     */
    public static void gotoLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 交给 H5 的登录参数： '{"sessionId":"…","token":"…"}'（带单引号，可直接作 JS 实参）
     */
    public static String getTokenParams(Context context) {
        // Reads row 1 directly instead of the cached user, so the result reflects what is stored
        // now.
        UserClass uc = new UserDao(context).queryForId(1);
        String session = uc == null || TextUtils.isEmpty(uc.getSessionId()) ? "" : uc.getSessionId();
        String token = uc == null || TextUtils.isEmpty(uc.getToken()) ? "" : uc.getToken();
        // Example: with session abc and token xyz, the result is a leading space followed by
        // '{"sessionId":"abc","token":"xyz"}'; a missing user gives empty values in the same
        // shape.
        return " '" + "{" + "\"sessionId\":" + "\"" + session + "\"" + "," + "\"token\":" + "\"" + token + "\"" + "}" + "'";
    }

    /**
     * 广告条目（contextType 为 "5"）
     */
    public static boolean isAdver(NewListItemDataClass.NewListInfo info) {
        // The comparison is made on the literal "5", so a null contextType is simply not an ad.
        return info != null && "5".equals(info.contextType);
    }

    /**
     * 按设置里的字号（1 小、2 中、3 大）设置网页文字缩放
     */
    public static void getWebViewFontSize(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        // Starts at 0 so that a missing settings row falls through to the default zoom.
        int fontsize = 0;
        SettingClass sc = new SettingDao(context).queryForId(1);
        if (sc != null) {
            fontsize = sc.fontsize;
        }
        int zoom;
        // Example: fontsize 1 gives 85, fontsize 3 gives 120, and 2, 0 or any other value gives
        // 100.
        switch (fontsize) {
            case 1:
                zoom = 85;
                break;
            case 3:
                zoom = 120;
                break;
            default:
                zoom = 100;
                break;
        }
        webView.getSettings().setTextZoom(zoom);
    }

    /**
     * 字体设置弹框：选大、中、小后保存并应用到网页
     */
    public static void showFontSizeAlert(final Activity activity, final WebView webView) {
        final String[] names = new String[]{"大", "中", "小"};
        // Matched to names by position, so index 0 is large (3) and index 2 is small (1).
        final int[] sizes = new int[]{3, 2, 1};
        SettingClass current = new SettingDao(activity).queryForId(1);
        // -1 leaves no item checked when there is no settings row or the stored size is none of 1
        // to 3; for example, a stored size of 2 checks index 1, 中.
        int checked = -1;
        for (int i = 0; i < sizes.length; i++) {
            if (current != null && current.fontsize == sizes[i]) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("字体设置")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingDao dao = new SettingDao(activity);
                        // Re-reads the row at click time instead of reusing current, so an insert
                        // happens only if the row is still absent.
                        SettingClass sc = dao.queryForId(1);
                        if (sc == null) {
                            sc = new SettingClass();
                            sc.setId(1);
                            sc.fontsize = sizes[which];
                            dao.create(sc);
                        } else {
                            sc.fontsize = sizes[which];
                            dao.update(sc);
                        }
                        // Applied after saving because getWebViewFontSize reads the size back from
                        // the settings table; a null webView is skipped there.
                        getWebViewFontSize(webView, activity);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 问政列表排序按钮的图标
     */
    public static void setGovernanceSortBG(ImageView imageView, String sortColumn) {
        // An empty sortColumn means the automatic order; an unknown column leaves the current
        // image unchanged.
        if (imageView == null || sortColumn == null) {
            return;
        }
        if (sortColumn.equals("")) {
            imageView.setImageResource(R.drawable.governance_sort_auto);
        } else if (sortColumn.equals("view_count")) {
            imageView.setImageResource(R.drawable.governance_sort_viewcount);
        } else if (sortColumn.equals("reply_count")) {
            imageView.setImageResource(R.drawable.governance_sort_reply_count);
        } else if (sortColumn.equals("create_time")) {
            imageView.setImageResource(R.drawable.governance_sort_time);
        }
    }
}
