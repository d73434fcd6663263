/*
 * Binds a phone number to the signed-in account through a phone-and-code form with the password
 * field hidden. One onClick serves both buttons. Both need a phone number; the send-code button
 * asks for a bind code, and the submit button also needs the code and posts bindPhone.html. On
 * success the local user record with id 1 gets the new number, is saved, and is copied into
 * Configs before the page closes.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.AccountActivity;
import com.seltatro.tongnan.activity.firstpage.RegisterActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;

import org.xutils.http.RequestParams;

/**
 * 给已登录的账号绑定手机号（手机号、验证码）。成功后第 1 行记下手机号。
 * 控件用 viewById 取，子类 ChangPhoneNumActivity 共用本页。
 */
public class BindThirdAccountActivity extends AccountActivity implements View.OnClickListener {
    private EditText etPhone, etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        setTitle(getTitleText());
        setLeftClick();
        etPhone = viewById(R.id.et_phone);
        etCode = viewById(R.id.et_code);
        viewById(R.id.et_password).setVisibility(View.GONE);
        viewById(R.id.tv_get_code).setOnClickListener(this);
        viewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * Subclasses override this title; it also prefixes the failure and success toasts.
     */
    protected String getTitleText() {
        return "绑定手机号";
    }

    @Override
    public void onClick(View v) {
        // The phone check runs before the button id is tested, so sending a code also requires a
        // number.
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            RegisterActivity.sendCode(this, phone, RegisterActivity.CODE_TYPE_BIND);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // userParams from AccountActivity yields the request for bindPhone.html; phone and code
        // are added as body fields.
        RequestParams params = userParams("bindPhone.html");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("code", code);
        postForm(params, AllBackData.class, true, getTitleText() + "失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                UserDao dao = new UserDao(BindThirdAccountActivity.this);
                // The signed-in user is read from the local table under id 1; only its telephone
                // is changed before update.
                UserClass uc = dao.queryForId(1);
                uc.setTelephone(phone);
                dao.update(uc);
                Configs.setUserInfo(uc);
                showToast(getTitleText() + "成功");
                finish();
            }
        });
    }
}
