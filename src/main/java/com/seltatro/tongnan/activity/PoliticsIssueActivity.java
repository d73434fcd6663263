/*
 * Form for creating or editing a politics question. onCreate binds views by id, sets up the
 * picture picker, pre-fills from an existing record and the saved contact, and builds one input
 * per extra field parsed from the JSON reply. Area, contact and picture results come back through
 * onActivityResult. submit checks title, content and the required fields, then posts wz/save.html
 * with the extra fields as paired arrays. mFields and mFieldViews share indexes, and submit relies
 * on that.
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

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.firstpage.AccountActivity;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.WzAdd_back;
import com.seltatro.tongnan.dataclass.PoliticsAreaVo;
import com.seltatro.tongnan.dataclass.PoliticsHomeVo;
import com.seltatro.tongnan.util.PicturePicker;
import com.seltatro.tongnan.util.SPreferencesmyy;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 我要问政：标题、内容、区域（PoliticsAreaActivity）、联系方式（GovernanceContactInformationActivity）、
 * wz/add.html 给出的填写项（extra "collectUserString"，原样的回复）、最多 3 张图片。
 * extra "update_issue" 时按 "politics_id" 修改那条问政，表单先填上 extra "politics"（PoliticsHomeVo）里存着的内容。
 * 提交成功 RESULT_OK 返回
 */
public class PoliticsIssueActivity extends AccountActivity implements View.OnClickListener {

    private static final int REQUEST_AREA = 1;
    private static final int REQUEST_CONTACT = 2;
    /**
     * Request code given to PicturePicker; results that are neither REQUEST_AREA nor
     * REQUEST_CONTACT go to it.
     */
    private static final int RELOADPICTURE = 13;
    /**
     * Picture limit given to PicturePicker.
     */
    private static final int MAX_PICTURE = 3;

    private TextView tv_top_title;
    private TextView tv_right;
    private EditText et_politics_title;
    private EditText et_politics_content;
    private TextView tv_politics_area;
    private TextView tv_politics_contact;
    private LinearLayout ll_politics_fields;
    private LinearLayout ll_pictures;

    /**
     * 0 when the extra is absent; sent as the id only when isUpdate.
     */
    private long politicsId;
    private boolean isUpdate;
    /**
     * Set only when an area is picked; at submit it takes priority over regionName.
     */
    private PoliticsAreaVo area;
    /** 没有重选区域时提交的区域：修改时为存着的那个 */
    private String regionName = "";
    /**
     * Starts from the saved contactInformation preference; when editing, it is replaced by the
     * record's phone.
     */
    private String contact = "";
    /**
     * Parallel lists: mFieldViews.get(i) is the input for mFields.get(i), and initFields fills
     * both in the same loop.
     */
    private ArrayList<WzAdd_back.WzAdditem> mFields = new ArrayList<WzAdd_back.WzAdditem>();
    private ArrayList<EditText> mFieldViews = new ArrayList<EditText>();
    private PicturePicker mPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_issue);
        // 按 id 取控件：GovernancePoliticsIssueActivity 继承本类，initComponents 只绑定运行时类自己声明的字段
        tv_top_title = viewById(R.id.tv_top_title);
        tv_right = viewById(R.id.tv_right);
        et_politics_title = viewById(R.id.et_politics_title);
        et_politics_content = viewById(R.id.et_politics_content);
        tv_politics_area = viewById(R.id.tv_politics_area);
        tv_politics_contact = viewById(R.id.tv_politics_contact);
        ll_politics_fields = viewById(R.id.ll_politics_fields);
        ll_pictures = viewById(R.id.ll_pictures);
        // Created once ll_pictures is bound, since the picker is handed that container.
        mPicker = new PicturePicker(this, ll_pictures, MAX_PICTURE, RELOADPICTURE);
        ImageView iv_back = viewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_politics_area.setOnClickListener(this);
        tv_politics_contact.setOnClickListener(this);
        viewById(R.id.tv_add_picture).setOnClickListener(this);

        politicsId = getIntent().getLongExtra("politics_id", 0);
        // Edit mode needs the extra to equal "update_issue" exactly; any other value, or none,
        // means a new question.
        isUpdate = "update_issue".equals(getIntent().getStringExtra("update_issue"));
        tv_top_title.setText(isUpdate ? "修改问政" : "我要问政");
        tv_right.setText("提交");
        // Read before the record, so when editing, the record's phone replaces it even if that
        // phone is empty.
        contact = (String) SPreferencesmyy.getData(mContext, "contactInformation", "");
        PoliticsHomeVo politics = (PoliticsHomeVo) getIntent().getSerializableExtra("politics");
        if (politics != null) {
            et_politics_title.setText(politics.getTitle());
            et_politics_content.setText(politics.getContent());
            regionName = politics.getRegionName();
            // An empty stored region keeps the area label's layout text.
            tv_politics_area.setText(TextUtils.isEmpty(regionName) ? tv_politics_area.getText() : regionName);
            contact = politics.getPhone();
            // The record's images are handed to the picker so the form starts with them.
            mPicker.add(politics.getImages());
        }
        tv_politics_contact.setText(TextUtils.isEmpty(contact) ? "请输入您的联系方式" : contact);
        initFields(getIntent().getStringExtra("collectUserString"));
    }

    /**
     * 每个填写项一个输入框，isRequired 为 1 的必填
     */
    private void initFields(String collectUserString) {
        // No JSON means no extra fields, and submit then has no field checks.
        if (TextUtils.isEmpty(collectUserString)) {
            return;
        }
        try {
            // A parse failure is printed and leaves mFields empty, so only the fixed inputs show.
            // A reply with null data also adds none.
            WzAdd_back back = new Gson().fromJson(collectUserString, WzAdd_back.class);
            if (back.data != null) {
                mFields.addAll(back.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (WzAdd_back.WzAdditem item : mFields) {
            EditText et = new EditText(mContext);
            // Example: an item named X with isRequired 1 gets the hint X（必填）; any other value
            // shows just X.
            et.setHint(item.isRequired == 1 ? item.name + "（必填）" : item.name);
            ll_politics_fields.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mFieldViews.add(et);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_politics_area:
                startActivityForResult(new Intent(mContext, PoliticsAreaActivity.class), REQUEST_AREA);
                break;
            case R.id.tv_politics_contact:
                Intent intent = new Intent(mContext, GovernanceContactInformationActivity.class);
                // The current contact is passed so the contact page can show it.
                intent.putExtra("creatorPhone", contact);
                startActivityForResult(intent, REQUEST_CONTACT);
                break;
            case R.id.tv_add_picture:
                mPicker.pick();
                break;
            case R.id.tv_right:
                submit();
                break;
        }
    }

    /**
     * Checks run in order: title, content, then each required field in list order. The first gap
     * shows a toast and nothing is posted.
     */
    private void submit() {
        String title = et_politics_title.getText().toString().trim();
        String content = et_politics_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        for (int i = 0; i < mFields.size(); i++) {
            // Index i ties each field to its input box.
            if (mFields.get(i).isRequired == 1 && TextUtils.isEmpty(mFieldViews.get(i).getText().toString().trim())) {
                showToast("请填写" + mFields.get(i).name);
                return;
            }
        }
        RequestParams params = userParams("wz/save.html");
        // Empty when creating; the stored politicsId when editing.
        params.addBodyParameter("id", isUpdate ? String.valueOf(politicsId) : "");
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        // A picked area wins; otherwise the stored region is sent, or "" for a new question
        // without a pick.
        params.addBodyParameter("regionName", area == null ? regionName : area.getName());
        params.addBodyParameter("phone", contact);
        params.addBodyParameter("imgs", mPicker.imgs());
        // 填写项按下标成对：collectIds[] 为项的 id，collectValues[] 为填的内容
        for (int i = 0; i < mFields.size(); i++) {
            // Example: fields with ids 4 and 7 send collectIds[]=4 with the first box's text, then
            // collectIds[]=7 with the second box's text.
            params.addBodyParameter("collectIds[]", String.valueOf(mFields.get(i).id));
            params.addBodyParameter("collectValues[]", mFieldViews.get(i).getText().toString().trim());
        }
        postForm(params, AllBackData.class, true, "提交失败", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, picker results included.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The area label changes only when the returned area is non-null.
        if (requestCode == REQUEST_AREA && data != null) {
            area = (PoliticsAreaVo) data.getSerializableExtra("area");
            if (area != null) {
                tv_politics_area.setText(area.getName());
            }
        } else if (requestCode == REQUEST_CONTACT) {
            // 联系方式页把输入存在 "contactInformation" 里
            contact = (String) SPreferencesmyy.getData(mContext, "contactInformation", "");
            tv_politics_contact.setText(TextUtils.isEmpty(contact) ? "请输入您的联系方式" : contact);
        } else {
            // All remaining results go to the picker.
            mPicker.onResult(requestCode, resultCode, data);
        }
    }
}
