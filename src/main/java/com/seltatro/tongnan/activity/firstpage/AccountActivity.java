/*
 * Base for form pages: userParams builds a request with the app id and the current user's session
 * and token, readPhoneForm checks a phone, code and password form, and postForm sends the request
 * over xUtils after HTTPS setup and parses the reply with Gson into the given bean class.
 * Subclasses call userParams, add their fields, then postForm. The reply ends in one of four ways:
 * a login redirect, the caller's OnOk, a default toast and finish with RESULT_OK, or a failure
 * toast.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 账号页和发帖、提问一类的表单提交：post 表单，code 为 0 时交给 OnOk，否则提示服务器的 message（没有时提示 failMsg）
 */
public abstract class AccountActivity extends BaseActivity {

    /**
     * Called only for a code 0 reply, with the parsed bean; supplying it replaces the default
     * toast-and-finish.
     */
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
     * 手机号、验证码、密码三项的表单：点“获取验证码”向手机号发 codeType 的验证码；点提交且三项都填了时返回
     * {手机号, 验证码, 密码}，否则提示缺的一项（密码按输入框的提示语）并返回 null
     */
    protected String[] readPhoneForm(View v, EditText et_phone, EditText et_code, EditText et_password, String codeType) {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return null;
        }
        // The phone is checked first, so both buttons need it; the get-code branch never reads the
        // other two fields and returns null, which callers must treat as nothing to submit.
        if (v.getId() == R.id.tv_get_code) {
            RegisterActivity.sendCode(this, phone, codeType);
            return null;
        }
        String code = et_code.getText().toString().trim();
        // The password is not trimmed, unlike phone and code, so spaces count as part of it.
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return null;
        }
        if (TextUtils.isEmpty(password)) {
            // The field's own hint is the message, so each page's prompt matches its password box.
            showToast(et_password.getHint().toString());
            return null;
        }
        return new String[]{phone, code, password};
    }

    /**
     * @param loginCheck 为 true 时服务器要求登录（WANT_LOGIN_CODE）则转去登录
     * @param onOk       为 null 时提示服务器的 message 后带 RESULT_OK 关闭本页
     */
    protected void postForm(RequestParams params, final Class<? extends AllBackData> beanClass,
                            final boolean loginCheck, final String failMsg, final OnOk onOk) {
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                AllBackData ab = null;
                try {
                    // A parse error leaves ab null, which falls through to the last branch and
                    // shows failMsg.
                    ab = new Gson().fromJson(result, beanClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The login check comes before the code 0 checks; with loginCheck false,
                // WANT_LOGIN_CODE is treated as an ordinary failure and its message is shown.
                if (loginCheck && ab != null && ab.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(AccountActivity.this);
                } else if (ab != null && ab.code == 0 && onOk != null) {
                    onOk.onOk(ab);
                } else if (ab != null && ab.code == 0) {
                    showToast(ab.message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // {"code":1,"message":""} shows failMsg; {"code":1,"message":"x"} shows "x".
                    showToast(ab == null || TextUtils.isEmpty(ab.message) ? failMsg : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors show the common error text whatever failMsg is.
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
