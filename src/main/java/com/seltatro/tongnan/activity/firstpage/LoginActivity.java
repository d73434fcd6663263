/*
 * Logs a user in with phone and password. It also holds saveUser, the step RegisterActivity
 * shares, which stores a logged-in user as row 1 of the user table and makes that user the current
 * one in Configs. login checks both fields, builds the request through Net.login and posts it, and
 * the button stays disabled until the request finishes. Registration is started for a result, so a
 * successful sign-up also closes this page with RESULT_OK. The forget-password page is started
 * plainly, and the user comes back here to log in.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.bean.response.LoginResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.SingletonDialogJava;

import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 手机号、密码登录。成功后用户存入第 1 行，调用方收到 RESULT_OK；失败时提示服务器的信息，什么也不存。
 * 本页只有手机号登录，调用方传的 "isOnlyPhoneLogin" 不改变什么。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the registration page; onActivityResult checks it.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText et_phone, et_password;
    private Button btn_login;
    private TextView tv_register, tv_forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        setLeftClick();
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        // Only the phone is trimmed. The password is sent as typed, so leading or trailing spaces
        // count as part of it.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // A TreeMap gives the keys in sorted order; Net.login builds the request from this map.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appId", Configs.appId);
        map.put("sessionId", Configs.getUserSession());
        map.put("phone", phone);
        map.put("password", password);
        RequestParams params = Net.login(map);
        // When Net.login returns null, nothing is sent and the button is left enabled.
        if (params == null) {
            return;
        }
        // The button is disabled while the request runs, so repeated taps don't send duplicate
        // logins; onFinished enables it again.
        btn_login.setEnabled(false);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                LoginResponseBean bean = null;
                // A body that isn't valid JSON leaves bean null, and the user sees the generic
                // failure text below.
                try {
                    bean = new Gson().fromJson(result, LoginResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs both code 0 and a data block, because saveUser reads every user
                // field from bean.data.
                if (bean != null && bean.code == 0 && bean.data != null) {
                    saveUser(LoginActivity.this, bean);
                    showToast("登录成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Shows the server's message when there is one; otherwise the fixed failure
                    // text.
                    showToast(bean == null || TextUtils.isEmpty(bean.message) ? "登录失败" : bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                btn_login.setEnabled(true);
            }
        });
    }

    /**
     * 登录、注册成功后把用户写入第 1 行，设为 Configs 的当前用户，并关掉登录失效的提示框
     */
    static void saveUser(Context context, LoginResponseBean bean) {
        // Row 1 is read first so that an existing row is updated in place; a new UserClass is made
        // only when no row exists.
        UserDao dao = new UserDao(context);
        UserClass uc = dao.queryForId(1);
        if (uc == null) {
            uc = new UserClass();
        }
        uc.setId(1);
        // If the response has no sessionId, the session already held in Configs is kept, so a
        // login that issues no session doesn't clear it.
        uc.setSessionId(TextUtils.isEmpty(bean.sessionId) ? Configs.getUserSession() : bean.sessionId);
        uc.setToken(bean.data.token);
        uc.setUserId(bean.data.userId);
        uc.setTelephone(bean.data.phone);
        uc.setNickname(bean.data.nickName);
        uc.setImg_url(bean.data.imgUrl);
        uc.setIs_login(1);
        uc.login_type = bean.data.loginType;
        dao.update(uc);
        // Configs is set after the row is written, so the stored row and the in-memory user match.
        Configs.setUserInfo(uc);
        // 网页在 onResume 时据此把登录结果回调给页面
        SPreferencesmyy.setData(context, "isPhoneLogined", true);
        if (SingletonDialogJava.getInstance().isShowing()) {
            SingletonDialogJava.getInstance().disMiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功即已登录
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            // The registration page has already saved the user, so its OK result is passed
            // straight to whoever opened this page.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
