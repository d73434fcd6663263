/*
 * Signs up a new user with phone, code and password. It also holds the code-type constants and
 * sendCode, which other pages can use. The form is read through readPhoneForm with the register
 * type and posted together with the current session id. A reply with user data is saved as the
 * logged-in user through LoginActivity.saveUser, and the page closes with RESULT_OK, which
 * LoginActivity passes on. sendCode posts the phone and type and only reports the result as a
 * toast; it does not touch any form.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.LoginResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 手机号注册：验证码、密码。注册成功即登录（用户存入第 1 行），返回 RESULT_OK，调用方读第 1 行的手机号
 */
public class RegisterActivity extends AccountActivity implements View.OnClickListener {
    /** 验证码类型：1 注册，2 找回密码，3 绑定或更换手机号 */
    public static final String CODE_TYPE_REGISTER = "1";
    public static final String CODE_TYPE_FORGET = "2";
    public static final String CODE_TYPE_BIND = "3";

    private EditText et_phone, et_code, et_password;
    private TextView tv_get_code;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        setTitle("注册");
        setLeftClick();
        tv_get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null result means there is nothing to submit. Otherwise form holds phone, code and
        // password at indexes 0, 1 and 2.
        String[] form = readPhoneForm(v, et_phone, et_code, et_password, CODE_TYPE_REGISTER);
        if (form == null) {
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "register.html");
        params.addBodyParameter("appId", Configs.appId);
        // Registration sends the session id, as login does; the password-reset request does not.
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("phone", form[0]);
        params.addBodyParameter("code", form[1]);
        params.addBodyParameter("password", form[2]);
        postForm(params, LoginResponseBean.class, false, "注册失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                // A reply passed to onOk can still lack a data block. saveUser needs that block,
                // so its absence is shown as a failure and nothing is stored.
                if (((LoginResponseBean) bean).data == null) {
                    showToast(TextUtils.isEmpty(bean.message) ? "注册失败" : bean.message);
                    return;
                }
                // Registration also logs the user in: after this call, row 1 and Configs hold the
                // new user.
                LoginActivity.saveUser(RegisterActivity.this, (LoginResponseBean) bean);
                showToast("注册成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 向手机号发送验证码，提示服务器的回复
     */
    public static void sendCode(final Context context, String phone, String type) {
        // Not tied to any one page: the Context is used only for the toasts, so any phone form can
        // call this with its own code type.
        RequestParams params = new RequestParams(Net.URL + "sendCode.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", type);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                AllBackData ab = null;
                try {
                    // A reply that can't be parsed leaves ab null and shows the generic failure
                    // text.
                    ab = new Gson().fromJson(result, AllBackData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ab != null && ab.code == 0) {
                    BaseTools.getInstance().showToast(context, "验证码已发送");
                } else {
                    BaseTools.getInstance().showToast(context, ab == null || TextUtils.isEmpty(ab.message) ? "验证码发送失败" : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(context, Configs.INTENT_ERROR);
            }
        });
    }
}
