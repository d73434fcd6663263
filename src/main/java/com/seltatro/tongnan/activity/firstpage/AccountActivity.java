package com.seltatro.tongnan.activity.firstpage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 账号页的表单提交：post 表单，code 为 0 时交给 OnOk，否则提示服务器的 message（没有时提示 failMsg）
 */
public abstract class AccountActivity extends BaseActivity {

    protected interface OnOk {
        void onOk(AllBackData bean);
    }

    /** 带 appId、sessionId、token 的请求（已登录用户的表单） */
    protected static RequestParams userParams(String path) {
        RequestParams params = new RequestParams(Net.URL + path);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        return params;
    }

    /**
     * @param loginCheck 为 true 时服务器要求登录（WANT_LOGIN_CODE）则转去登录
     */
    protected void postForm(RequestParams params, final Class<? extends AllBackData> beanClass,
                            final boolean loginCheck, final String failMsg, final OnOk onOk) {
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                AllBackData ab = null;
                try {
                    ab = new Gson().fromJson(result, beanClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loginCheck && ab != null && ab.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(AccountActivity.this);
                } else if (ab != null && ab.code == 0) {
                    onOk.onOk(ab);
                } else {
                    showToast(ab == null || TextUtils.isEmpty(ab.message) ? failMsg : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
