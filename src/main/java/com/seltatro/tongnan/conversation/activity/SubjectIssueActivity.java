/*
 * Builds and submits a new topic. onCreate fills the type spinner from the names in extra
 * "typeIdContent" and keeps the matching codes from "typeIds" in a list aligned to them by index.
 * Clicks go to finish, the picture picker or submit. submit checks the spinner selection, title
 * and content, then posts them with the picker's images. The PicturePicker is created once in
 * onCreate and also receives every activity result, so it must exist before any result arrives.
 */
package com.seltatro.tongnan.conversation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.AccountActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.util.PicturePicker;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 发起话题：从 extra "typeIds"/"typeIdContent"（按下标对应的类型编码和名称）选类型，填标题、内容，最多 3 张图片
 */
public class SubjectIssueActivity extends AccountActivity implements View.OnClickListener {

    /**
     * Request code handed to the picker; onActivityResult forwards all results so the picker can
     * recognise its own code.
     */
    private static final int RELOADPICTURE = 13;
    private static final int MAX_PICTURE = 3;

    private ImageView iv_back;
    private TextView tv_top_title;
    private TextView tv_right;
    private Spinner sp_subject_type;
    private EditText et_subject_name;
    private EditText et_subject_content;
    private TextView tv_add_picture;
    private LinearLayout ll_pictures;

    /**
     * Codes parallel to the spinner's names: the code sent for a topic is the one at the spinner's
     * selected position.
     */
    private ArrayList<String> typeIds;
    private PicturePicker mPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_issue);
        mPicker = new PicturePicker(this, ll_pictures, MAX_PICTURE, RELOADPICTURE);
        tv_top_title.setText("发起话题");
        tv_right.setText("发布");
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_add_picture.setOnClickListener(this);
        typeIds = getIntent().getStringArrayListExtra("typeIds");
        ArrayList<String> typeIdContent = getIntent().getStringArrayListExtra("typeIdContent");
        // Missing extras become empty lists, so the spinner shows nothing and submit stops at the
        // type check because typeIds.size() is 0.
        if (typeIds == null) {
            typeIds = new ArrayList<String>();
        }
        if (typeIdContent == null) {
            typeIdContent = new ArrayList<String>();
        }
        sp_subject_type.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, typeIdContent));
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
            case R.id.tv_right:
                submit();
                break;
        }
    }

    private void submit() {
        String name = et_subject_name.getText().toString().trim();
        String content = et_subject_content.getText().toString().trim();
        int typeIndex = sp_subject_type.getSelectedItemPosition();
        // Rejects an empty selection (AdapterView.INVALID_POSITION, -1) and any position with no
        // code: with 3 names but 2 codes, picking the third gives index 2, which equals size 2.
        if (typeIndex < 0 || typeIndex >= typeIds.size()) {
            showToast("请选择话题类型");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请输入话题标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入话题内容");
            return;
        }
        // The body fields go into the request the base class builds for topicInfoSave.html; the
        // type is sent as its code, not its display name.
        RequestParams params = userParams("topicInfoSave.html");
        params.addBodyParameter("types", typeIds.get(typeIndex));
        params.addBodyParameter("name", name);
        params.addBodyParameter("content", content);
        params.addBodyParameter("imgs", mPicker.imgs());
        postForm(params, AllBackData.class, true, "发布失败", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPicker.onResult(requestCode, resultCode, data);
    }
}
