/*
 * Password change form: both fields must be non-empty, then old and new passwords go to
 * changePassword.html with the user's session and token. A login-required reply goes to login;
 * success toasts a fixed message and finishes without setting a result.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;

import org.xutils.http.RequestParams;

/**
 * 修改密码：原密码、新密码
 */
public class ChangPassWordActivity extends AccountActivity implements View.OnClickListener {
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
        // Neither field is trimmed, and only emptiness is checked; old and new are never compared.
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
        RequestParams params = userParams("changePassword.html");
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("password", password);
        postForm(params, AllBackData.class, true, "密码修改失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                // This OnOk replaces postForm's default, so the server message and RESULT_OK are
                // not used.
                showToast("密码修改成功");
                finish();
            }
        });
    }
}
