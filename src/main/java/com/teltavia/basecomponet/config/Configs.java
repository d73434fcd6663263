/*
 * Static settings for the components: server URLs read from JVM system properties when the class
 * loads, the shared-preferences name, the user id from UserUtils and a fixed refresh delay.
 */
package com.teltavia.basecomponet.config;

import com.teltavia.basecomponet.utils.UserUtils;

/**
 * 组件公共配置；服务地址取自系统属性 app.server.url，默认本机
 */
public class Configs {
    /**
     * Read once at class load, so a property set afterwards is not seen; READY_URL and
     * RELEASE_CANDIDATE_URL hold the same value.
     */
    public static final String RELEASE_URL = System.getProperty("app.server.url", "http://127.0.0.1:8089/");
    public static final String READY_URL = RELEASE_URL;
    public static final String RELEASE_CANDIDATE_URL = RELEASE_URL;
    /** 广告服务地址：系统属性 app.adver.url，默认与 RELEASE_URL 相同 */
    public static final String RELEASE_ADVER_URL = System.getProperty("app.adver.url", RELEASE_URL);
    /** 网页（积分任务等）与联系卖家页的服务地址：系统属性 app.html5.url、app.storecontact.url，默认与 RELEASE_URL 相同 */
    public static final String RELEASE_HTML5_URL = System.getProperty("app.html5.url", RELEASE_URL);
    public static final String RELEASE_STORE_CONTACT_URL = System.getProperty("app.storecontact.url", RELEASE_URL);
    public static String spName = "save_shared_data";

    public static String getSpName() {
        return spName;
    }

    public static String getUserId() {
        return UserUtils.INSTANCE.getUserId();
    }

    public static int getAutoRefreshDelay() {
        return 300;
    }
}
