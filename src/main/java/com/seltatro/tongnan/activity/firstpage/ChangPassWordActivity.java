package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 修改密码：原密码、新密码
 */
public class ChangPassWordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_old_password, et_new_password;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_password);
        setTitle("修改密码");
        setLeftClick();
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = et_old_password.getText().toString();
        String password = et_new_password.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "changePassword.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("password", password);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                AllBackData ab = null;
                try {
                    ab = new Gson().fromJson(result, AllBackData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ab != null && ab.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(ChangPassWordActivity.this);
                } else if (ab != null && ab.code == 0) {
                    showToast("密码修改成功");
                    finish();
                } else {
                    showToast(ab == null || TextUtils.isEmpty(ab.message) ? "密码修改失败" : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
