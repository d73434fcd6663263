package com.seltatro.tongnan.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;

/**
 * 全局配置与当前登录用户
 */
public class Configs {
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
    public static String lat = "";
    public static String lng = "";
    public static String place = "";
    public static String location = "";
    public static int isShowAdver = 0;
    public static boolean needGuideImage = false;

    private static UserClass userInfo;

    /**
     * 当前用户：库中第 1 行，没有时为一个空用户，从不为 null
     */
    public static UserClass getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserDao(Utils.getApp()).queryForId(1);
            if (userInfo == null) {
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
        return TextUtils.isEmpty(getUserInfo().getSessionId()) ? "" : getUserInfo().getSessionId();
    }

    public static String getUserToken() {
        return TextUtils.isEmpty(getUserInfo().getToken()) ? "" : getUserInfo().getToken();
    }
}
