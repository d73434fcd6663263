/*
 * Shows one joke item passed as the Serializable extra "SatinInfo" and opens its comment list. A
 * missing extra finishes the page before any listener is set, so onClick can rely on satinInfo
 * being non-null. onClick copies id, title and sourceType into a NewListInfo and hands it to
 * NewCommentActivity as "newscontent".
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SatinDataClass;

/**
 * 段子详情："SatinInfo" 的内容、时间、赞数与评论数；"查看评论" 打开它的评论列表
 */
public class SatinDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_satin_content, tv_satin_time, tv_satin_count, tv_satin_comment;
    private SatinDataClass.SatinInfo satinInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satin_detail);
        setTitle("详情");
        setLeftClick();
        satinInfo = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
        if (satinInfo == null) {
            finish();
            return;
        }
        // Falls back to the synopsis when the full content is empty.
        tv_satin_content.setText(TextUtils.isEmpty(satinInfo.content) ? satinInfo.synopsis : satinInfo.content);
        tv_satin_time.setText(satinInfo.onlineTime);
        tv_satin_count.setText("赞 " + count(satinInfo.praiseCount) + "   评论 " + count(satinInfo.replyCount));
        tv_satin_comment.setOnClickListener(this);
    }

    /**
     * Null or empty counts show as "0": praiseCount null and replyCount "5" give "赞 0   评论 5".
     */
    private String count(String n) {
        return TextUtils.isEmpty(n) ? "0" : n;
    }

    @Override
    public void onClick(View v) {
        // Only tv_satin_comment uses this listener, so the view id is not checked.
        NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
        info.setId(satinInfo.id);
        info.setTitle(satinInfo.title);
        info.sourceType = satinInfo.sourceType;
        Intent intent = new Intent(this, NewCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newscontent", info);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
