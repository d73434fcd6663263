/*
 * Holds the app's server addresses as static strings, chosen once at class load by
 * NET_ENVIRONMENT. The static block fills URL, HTML5, URL_ADVER, OFFICEHALL, STOREADDRESSCONTACT
 * and SHOW_TEST_TOAST for environments 1 to 4. Fields declared after the block are initialised
 * afterwards in source order, so derived endpoints such as the mall paths see the chosen base.
 * login hands a parameter map and the login address to EncryptUtils' getMD5.
 */
package com.seltatro.tongnan.net;

import com.teltavia.basecomponet.config.Configs;
import com.seltatro.tongnan.util.EncryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

/**
 *  网络请求
 */
public class Net {

    /**
     * Selects the address set in the static block. Values 1 to 4 match its cases; any other value
     * leaves every address empty and SHOW_TEST_TOAST true. BaseNet copies this value when it
     * loads, and reassigning it later does not rerun either static block.
     */
    public static int NET_ENVIRONMENT = 4;

    public static String URL = "";
    public static String HTML5 = "";
    public static String OFFICEHALL = "";

    /**
     * Remains true unless environment 4 is selected, since only that case sets it to false.
     */
    public static boolean SHOW_TEST_TOAST = true;

    public static String STOREADDRESSCONTACT = "";

    //广告
    private static String URL_ADVER = "";

    static {
        // Runs once, when Net is first used, before any field declared below is initialised.
        switch (NET_ENVIRONMENT) {
            case 1: // 开发版
                URL = "http://192.168.6.136:8088/";
                HTML5 = "http://192.168.6.136:8085/"; // 离线包
                URL_ADVER = "http://192.168.6.142:8081/";
                OFFICEHALL = "http://203.0.113.166:28095/";
                // The appId comes from com.seltatro.tongnan.config.Configs, written out in full
                // because the imported Configs is a different class; the imported one supplies the
                // base addresses in cases 2 to 4.
                STOREADDRESSCONTACT = "http://zwyst.portal.example/test/mall/buy_detail.html?id=5&appId=" + com.seltatro.tongnan.config.Configs.appId;
                SHOW_TEST_TOAST = true;
                break;
            case 2:
                URL = Configs.READY_URL;
                HTML5 = "http://h5ready.portal.example/";
                URL_ADVER = "https://readyssladver.portal.example/";
                STOREADDRESSCONTACT = "http://zwyst.portal.example/preview/mall/buy_detail.html?id=5&appId=" + com.seltatro.tongnan.config.Configs.appId;
                OFFICEHALL = "http://203.0.113.166:28095/";
                SHOW_TEST_TOAST = true;
                break;
            case 3:
                URL = Configs.RELEASE_CANDIDATE_URL;
                HTML5 = "https://h5zwyonline.portal.example/";
                URL_ADVER = "https://adver.portal.example/";
                STOREADDRESSCONTACT = "http://online.portal.example/preview/mall/buy_detail.html?id=5&appId=" + com.seltatro.tongnan.config.Configs.appId;
                OFFICEHALL = "http://ykbapi.portal.example/";
                SHOW_TEST_TOAST = true;
                break;
            case 4:
                URL = Configs.RELEASE_URL;
                HTML5 = Configs.RELEASE_HTML5_URL;
                URL_ADVER = Configs.RELEASE_ADVER_URL;
                OFFICEHALL = "http://ykbapi.portal.example/";
                STOREADDRESSCONTACT = Configs.RELEASE_STORE_CONTACT_URL + "preview/mall/buy_detail.html?id=5&appId=" + com.seltatro.tongnan.config.Configs.appId;
                SHOW_TEST_TOAST = false;
                break;
            // Any other number leaves every address as the empty string, so each endpoint built
            // below is just its relative path.
            default:
                break;
        }
    }

    /**
     * Initialised after the static block because it is declared below it. Moving this or any
     * URL-based field above the block would fix it to the empty prefix.
     */
    public static String WEBURLNEWF2 = HTML5 + "wenzheng/list.html";

    public static String QUXIANLIANMENGURL = HTML5 + "app/getApps.html?appId=" + com.seltatro.tongnan.config.Configs.appId;

    /**
     * URL_ADVER is private and read only here, so this is the only endpoint built on it.
     */
    public static final String GET_ADVER_DATA = URL_ADVER
            + "adver/permission/else/position.html";

//    新时代文明
    public static final String NEW_ERA_CIVILIZATION_CENTER = "https://culture.county.example/wap/home";
    //文明实践
    public static final String CIVILIZED_PRACTICE = "https://cn.bing.com";
    //国家便民
    public static final String CONVENIENT_FOR_THE_PEOPLE = "http://bianmingh5.portal.example:82/#/service/service-page?app_id=37";
    //重庆通便民
    public static final String CHONGQING_EXPRESS_OFFICE_URL = "http://bianmingh5.portal.example:82/#/yukuaiban/yukuaiban-page?app_id=37";
    //    统管财务系统
    public static final String TONG_NAN_MANAGER = "https://finance.county.example/";


    public static String OUTSIGNURL = "http://mixh5.portal.example:82/logout/";
    /**
     * Like every splitJointUrl constant, this is fixed at class load; for example, base "B/" and
     * "app/rpc.html" give "B/app/rpc.html".
     */
    public static final String RPC = splitJointUrl("app/rpc.html");// WEB集成

    //积分商城
    /**
     * 积分商城主界面
     */
    public static final String MALL_SHOP_INDEX = splitJointUrl("point/shop/index.html");

    /**
     * 更多兑换
     */
    public static final String MALL_GET_MORE_CATEGORY = splitJointUrl("point/shop/more.html");

    /**
     * 获取用户收货地址列表
     */
    public static final String MALL_GET_SELECT_ADDR = splitJointUrl("point/shop/selectAddr.html");

    /**
     * 获取交易记录
     */
    public static final String MALL_GET_CONSUME_LOG = splitJointUrl("point/shop/consumeLog.html");

    /**
     * 搜索商品
     */
    public static final String MALL_SEARCH_GOODS = splitJointUrl("point/shop/search.html");
    /**
     * 立即兑换-订单生成
     */
    public static final String MALL_PROMPTLY_CONSUME = splitJointUrl("point/shop/promptlyConsume.html");
    /**
     * 订单确认
     */
    public static final String MALL_CONFIRM_CONSUME = splitJointUrl("point/shop/confirmConsume.html");
    /**
     * 获取区间
     */
    public static final String MALL_GET_ADDR_REGID = splitJointUrl("point/shop/regin.html");
    /**
     * 保存收货地址
     */
    public static final String MALL_SAVE_ADDR = splitJointUrl("point/shop/saveAddr.html");
    /**
     * 设置默认地址
     */
    public static final String MALL_SET_DEFAULT_ADDR = splitJointUrl("point/shop/isDefaults.html");
    /**
     * 删除地址
     */
    public static final String MALL_REMOVE_ADDR = splitJointUrl("point/shop/removeAddr.html");

    /**
     * 积分兑换说明
     */
    public static final String MALL_MAIN_INFO = splitJointUrl("point/shop/explain.html");
    /**
     * 获取用户积分
     */
    public static final String MALL_GET_USER_POINT = splitJointUrl("point/shop/getUserPoint.html");

    /**
     * 积分任务统计
     */
    public static final String GET_POINT_MESSAGE = splitJointUrl("point/task/message.html");

    //获取用户最近上传的图片
    public static final String GET_USER_UPLOAD = splitJointUrl("s/file/userUpload.html");

    //获取视频信息列表
    public static final String GET_VIDEO_INFOLIST = splitJointUrl("video/getVideoInfoList.html");
    //上传视频信息
    public static final String SAVE_VIDEO_INFOLIST = splitJointUrl("video/saveVideoInfo.html");

    //通南区
    public static String INTERCEPTURL = "http://h5test.portal.example/auth2.html";
    public static String INTERCEPTURL2 = "https://h5test.portal.example/auth2.html";
    public static String INTERCEPTURL3 = "http://govykb.portal.example/auth2.html";
    public static String INTERCEPTURL4 = "https://govykb.portal.example/auth2.html";
    public static String INTERCEPTGETITEMID = "https://govykb.portal.example/getItemId.html";


    // 登陆
    public static RequestParams login(TreeMap map) {
        RequestParams requestParams = null;
        try {
            // The map and URL plus "/login.html" are passed as they are, and getMD5's result is
            // returned directly.
            requestParams = EncryptUtils.getInstance().getMD5(map,
                    URL + "/login.html");
        } catch (NoSuchAlgorithmException e) {
            // If getMD5 throws NoSuchAlgorithmException, the stack trace is printed and null is
            // returned, so callers receive a null RequestParams.
            e.printStackTrace();
        }
        return requestParams;
    }

    private static String splitJointUrl(String url) {
        // Reads URL at call time, so it yields a full address only once the static block has run.
        // String.concat throws NullPointerException if URL is null.
        return URL.concat(url);
    }
}
