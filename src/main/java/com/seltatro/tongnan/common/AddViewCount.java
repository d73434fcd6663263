/*
 * Sends a one-way POST telling the server that an article was viewed, through one lazily created
 * shared instance. addViewCount reads the stored user row with id 1 for its session id and token,
 * builds the form body, passes it through HttpsUtils for the HTTPS setup and posts it with xUtils.
 * Every callback is empty, so the response and any error are ignored and the caller gets no
 * result.
 */
package com.seltatro.tongnan.common;

import android.app.Activity;

import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddViewCount {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AddViewCount instance;

    private AddViewCount() {

    }

    public static AddViewCount getInstance() {
        if (instance == null) {
            synchronized (AddViewCount.class) {
                if (instance == null) {
                    instance = new AddViewCount();
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param context 上下文
     * @param sourceId 文章 id
     */
    public void addViewCount(Activity context, String sourceId) {
        UserClass uc = new UserDao(context).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "increaseViewCount.html");
        params.addBodyParameter("appId", Configs.appId);
        // With no stored user, sessionId and token are sent as empty strings rather than left out,
        // so the request still goes out.
        params.addBodyParameter("sessionId", uc == null ? "" : uc.sessionId);
        params.addBodyParameter("token", uc != null ? uc.token : "");
        params.addBodyParameter("sourceType", "1");
        params.addBodyParameter("sourceId", sourceId);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {

            @Override
            public void onMySuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });


    }

}
