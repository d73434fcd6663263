/*
 * Collects post text, up to nine pictures through a PicturePicker and an optional place, then
 * posts them to shootInfoSave.html through the inherited postForm. The picker is built over
 * ll_pictures and gets every activity result through onActivityResult, so a pick started by pick()
 * only lands once that forwarding runs. The place flag starts on only when Configs.place is
 * non-empty and is read again when the request is built. On success postForm, given no OnOk,
 * toasts the server message and finishes with RESULT_OK.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.AccountActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.util.PicturePicker;

import org.xutils.http.RequestParams;

/**
 * 发布随手拍：文字、最多 9 张图片、位置（Configs 里的当前位置，点一下可不显示）。成功后 RESULT_OK 返回，列表页据此刷新
 */
public class ReleaseMessageActivity extends AccountActivity implements View.OnClickListener {

    public static final int RELOADPICTURE = 13;
    private static final int MAX_PICTURE = 9;

    private ImageView iv_back;
    private TextView tv_top_title;
    private TextView tv_right;
    private EditText et_content;
    private LinearLayout ll_pictures;
    private TextView tv_add_picture;
    private TextView tv_place;

    private PicturePicker mPicker;
    /**
     * True means place, lng and lat are all sent; it can only become true while Configs.place is
     * non-empty.
     */
    private boolean isShowPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_message);
        mPicker = new PicturePicker(this, ll_pictures, MAX_PICTURE, RELOADPICTURE);
        tv_top_title.setText("随手拍");
        tv_right.setText("发布");
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_add_picture.setOnClickListener(this);
        tv_place.setOnClickListener(this);
        isShowPlace = !TextUtils.isEmpty(Configs.place);
        showPlace();
    }

    private void showPlace() {
        tv_place.setText(isShowPlace ? Configs.place : "不显示位置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_picture:
                mPicker.pick();
                break;
            case R.id.tv_place:
                // Turning the place on is refused when no place is known: with Configs.place empty
                // the expression is false either way, so the label stays "不显示位置".
                isShowPlace = !isShowPlace && !TextUtils.isEmpty(Configs.place);
                showPlace();
                break;
            case R.id.tv_right:
                // Trimmed, so whitespace-only text counts as empty; pictures alone without text
                // are never posted.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                sendShootInfo(content);
                break;
        }
    }

    /**
     * 图片转成 Base64 后用逗号连起来，与发帖接口的 imgs 相同
     */
    private void sendShootInfo(String content) {
        RequestParams params = userParams("shootInfoSave.html");
        params.addBodyParameter("content", content);
        params.addBodyParameter("imgs", mPicker.imgs());
        // One flag drives all three fields, so a hidden place sends an empty name, longitude and
        // latitude together.
        params.addBodyParameter("place", isShowPlace ? Configs.place : "");
        params.addBodyParameter("lng", isShowPlace ? Configs.lng : "");
        params.addBodyParameter("lat", isShowPlace ? Configs.lat : "");
        // 成功时不带 data：列表页对带 data 的结果会去续播视频
        postForm(params, AllBackData.class, true, "发布失败", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker after super; the picker receives the request code to
        // tell whether the result is its own.
        mPicker.onResult(requestCode, resultCode, data);
    }
}
