package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.bean.response.MyCommentsResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dataclass.CommentsDatasInfo;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.SPreferencesmyy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的评论：评论列表；"commentNumber" 为个人中心显示的新回复数。看过后记下统计时间，
 * 个人中心据此只数之后的新回复
 */
public class MyCommentActivity extends BaseActivity {
    private ListView lv_list;
    private TextView tv_list_hint;
    private ArrayList<CommentsDatasInfo> mList = new ArrayList<CommentsDatasInfo>();
    private CommonAdapter mAdapter;

    private static class ItemHolder {
        TextView tv_item_title, tv_item_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("我的评论");
        setLeftClick();
        String commentNumber = getIntent().getStringExtra("commentNumber");
        if (!TextUtils.isEmpty(commentNumber) && !"0".equals(commentNumber)) {
            tv_list_hint.setText(commentNumber + "条新回复");
            tv_list_hint.setVisibility(View.VISIBLE);
        }
        mAdapter = new CommonAdapter(this, mList, R.layout.item_account_list, ItemHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                CommentsDatasInfo info = (CommentsDatasInfo) item;
                ((ItemHolder) holder).tv_item_title.setText(info.content);
                ((ItemHolder) holder).tv_item_time.setText(info.commentTime);
            }
        });
        lv_list.setAdapter(mAdapter);
        getComments();
    }

    private void getComments() {
        RequestParams params = new RequestParams(Net.URL + "my/comments.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                MyCommentsResponseBean bean = null;
                try {
                    bean = new Gson().fromJson(result, MyCommentsResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(MyCommentActivity.this);
                } else if (bean != null && bean.code == 0) {
                    mList.clear();
                    if (bean.data != null && bean.data.dataList != null) {
                        mList.addAll(bean.data.dataList);
                    }
                    mAdapter.notifyDataSetChanged();
                    SPreferencesmyy.setData(mContext, PersonalCenterActivity.COMMENT_STATISTICS_TIME,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                } else {
                    showToast(bean == null || TextUtils.isEmpty(bean.message) ? Configs.NOTE_MSG : bean.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
