/*
 * Shows and edits the user's profile from row 1 of the local user table: the avatar, the phone
 * masked by BaseTools, and the nickname in an editable field. Saving posts the trimmed nickname,
 * with the params from userParams, to my/updateInfo.html through postForm. Row 1 is updated and
 * Configs gets the new user only after the server accepts it, so the local copy changes only on
 * success.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.Options;

import org.xutils.http.RequestParams;

/**
 * 我的资料：头像、手机号（中间四位打星）、昵称；保存昵称后写回第 1 行
 */
public class MyInfoActivity extends AccountActivity implements View.OnClickListener {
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
        // With no stored user the fields stay empty and only the save button is wired up.
        UserClass uc = new UserDao(this).queryForId(1);
        if (uc != null) {
            // The image loader is skipped for an empty URL, which leaves the head view as laid
            // out.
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
        // Final so that the callback writes back the same trimmed value it sent.
        final String nickName = et_nickname.getText().toString().trim();
        // Blank names, including ones of only spaces, are rejected before any request is made.
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        RequestParams params = userParams("my/updateInfo.html");
        params.addBodyParameter("nickName", nickName);
        postForm(params, AllBackData.class, true, "保存失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                // Row 1 is read again instead of reusing the copy from onCreate, so other fields
                // changed since then are not overwritten.
                UserDao dao = new UserDao(MyInfoActivity.this);
                UserClass uc = dao.queryForId(1);
                uc.setNickname(nickName);
                dao.update(uc);
                Configs.setUserInfo(uc);
                showToast("保存成功");
            }
        });
    }
}
