package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.Options;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的资料：头像、手机号（中间四位打星）、昵称；保存昵称后写回第 1 行
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_head;
    private TextView tv_phone;
    private EditText et_nickname;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setTitle("我的资料");
        setLeftClick();
        UserClass uc = new UserDao(this).queryForId(1);
        if (uc != null) {
            if (!TextUtils.isEmpty(uc.getImg_url())) {
                ImageLoader.getInstance().displayImage(uc.getImg_url(), iv_head, Options.getListOptions());
            }
            tv_phone.setText(BaseTools.getInstance().dealPhoneShowStar(uc.getTelephone()));
            et_nickname.setText(uc.getNickname());
        }
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String nickName = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "my/updateInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("nickName", nickName);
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
                    Configs.gotoLogin(MyInfoActivity.this);
                } else if (ab != null && ab.code == 0) {
                    UserDao dao = new UserDao(MyInfoActivity.this);
                    UserClass uc = dao.queryForId(1);
                    uc.setNickname(nickName);
                    dao.update(uc);
                    Configs.setUserInfo(uc);
                    showToast("保存成功");
                } else {
                    showToast(ab == null || TextUtils.isEmpty(ab.message) ? "保存失败" : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
