/*
 * Feedback page: lists the user's feedback and replies from feedbackList.html, and the input row
 * of the shared list layout is made visible to submit new feedback. A successful send to
 * feedbackSave.html clears the box and reloads the list so the new entry appears.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.FeedBackColumnItem;
import com.seltatro.tongnan.bean.response.FeedBackListResponseBean;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 意见反馈：我的反馈及回复列表，下方输入框提交新反馈
 */
public class FeedBackActivity extends AccountListActivity<FeedBackColumnItem> implements View.OnClickListener {
    private LinearLayout ll_input;
    private EditText et_content;
    private Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("意见反馈");
        ll_input.setVisibility(View.VISIBLE);
        et_content.setHint(R.string.account_hint_feedback);
        btn_send.setOnClickListener(this);
        getFeedBackList();
    }

    private void getFeedBackList() {
        loadList("my/feedbackList.html", FeedBackListResponseBean.class);
    }

    @Override
    protected void showRow(ItemHolder h, FeedBackColumnItem fb) {
        // Content "a" with reply "b" shows "a\n回复：b"; without a reply only the content shows.
        h.tv_item_title.setText(TextUtils.isEmpty(fb.replyContent) ? fb.content : fb.content + "\n回复：" + fb.replyContent);
        h.tv_item_time.setText(fb.createTime);
    }

    @Override
    protected ArrayList<FeedBackColumnItem> rowsOf(AllBackData bean) {
        FeedBackListResponseBean b = (FeedBackListResponseBean) bean;
        // The cast holds because loadList was given FeedBackListResponseBean; null data yields
        // null and an empty list.
        return b.data == null ? null : b.data.dataList;
    }

    /**
     * Empty override, so the no-data hint is never shown on this page.
     */
    @Override
    protected void onListLoaded() {
    }

    @Override
    public void onClick(View v) {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        RequestParams params = userParams("my/feedbackSave.html");
        params.addBodyParameter("content", content);
        postForm(params, AllBackData.class, true, "提交失败", new OnOk() {
            @Override
            public void onOk(AllBackData bean) {
                showToast("提交成功");
                et_content.setText("");
                getFeedBackList();
            }
        });
    }
}
