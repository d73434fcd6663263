/*
 * Lists the user's comments on the shared list page and shows a banner with the new-reply count
 * passed in "commentNumber". After the list loads, onListLoaded stores the current time under
 * PersonalCenterActivity's statistics-time key. Each visit therefore moves that time forward.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.MyCommentsResponseBean;
import com.seltatro.tongnan.dataclass.CommentsDatasInfo;
import com.seltatro.tongnan.util.SPreferencesmyy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的评论：评论列表；"commentNumber" 为个人中心显示的新回复数。看过后记下统计时间，
 * 个人中心据此只数之后的新回复
 */
public class MyCommentActivity extends AccountListActivity<CommentsDatasInfo> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("我的评论");
        String commentNumber = getIntent().getStringExtra("commentNumber");
        // Null, empty and "0" all keep the banner hidden. Any other text, for example "3", shows
        // "3条新回复".
        if (!TextUtils.isEmpty(commentNumber) && !"0".equals(commentNumber)) {
            tv_list_hint.setText(commentNumber + "条新回复");
            tv_list_hint.setVisibility(View.VISIBLE);
        }
        loadList("my/comments.html", MyCommentsResponseBean.class);
    }

    @Override
    protected void showRow(ItemHolder holder, CommentsDatasInfo info) {
        holder.tv_item_title.setText(info.content);
        holder.tv_item_time.setText(info.commentTime);
    }

    @Override
    protected ArrayList<CommentsDatasInfo> rowsOf(AllBackData bean) {
        MyCommentsResponseBean b = (MyCommentsResponseBean) bean;
        // The cast matches the class given to loadList. No data block gives null rows.
        return b.data == null ? null : b.data.dataList;
    }

    @Override
    protected void onListLoaded() {
        // The time is written in this fixed pattern, in local time; whatever reads the key must
        // parse the same pattern.
        SPreferencesmyy.setData(mContext, PersonalCenterActivity.COMMENT_STATISTICS_TIME,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
