/*
 * Lets a user set a new password by phone. The phone, code and password form and its checks come
 * from readPhoneForm in the parent page, with the forget-password code type. A valid form is
 * posted to forgetPassword.html. On success the page only shows a toast and closes, so the user
 * goes back and logs in again; no user row is written here.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.net.Net;

import org.xutils.http.RequestParams;

/**
 * 找回（重设）密码：手机号、验证码、新密码。标题取 "str"（如 "重设密码"）
 */
public class ForgetPasswordActivity extends AccountActivity implements View.OnClickListener {
    private EditText et_phone, et_code, et_password;
    private TextView tv_get_code;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        // The caller can pass "str" to change the title; null or empty falls back to the default
        // title.
        String str = getIntent().getStringExtra("str");
        setTitle(TextUtils.isEmpty(str) ? "忘记密码" : str);
        setLeftClick();
        // Registration uses the same layout; here only the password hint changes, to mark it as
        // the new password.
        et_password.setHint(R.string.account_hint_new_password);
        tv_get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null result means there is nothing to submit. Otherwise form holds phone, code and
        // password at indexes 0, 1 and 2, which is the order the body parameters below read them
        // in.
        String[] form = readPhoneForm(v, et_phone, et_code, et_password, RegisterActivity.CODE_TYPE_FORGET);
        if (form == null) {
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "forgetPassword.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("phone", form[0]);
        params.addBodyParameter("code", form[1]);
        params.addBodyParameter("password", form[2]);
        // No session id is sent with this request. The new password is not stored locally.
        postForm(params, AllBackData.class, false, "重设密码失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                showToast("密码已重设，请登录");
                finish();
            }
        });
    }
}
