package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.FeedBackColumnItem;
import com.seltatro.tongnan.bean.response.FeedBackListResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈：我的反馈及回复列表，下方输入框提交新反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_list;
    private LinearLayout ll_input;
    private EditText et_content;
    private Button btn_send;
    private ArrayList<FeedBackColumnItem> mList = new ArrayList<FeedBackColumnItem>();
    private CommonAdapter mAdapter;

    private static class ItemHolder {
        TextView tv_item_title, tv_item_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("意见反馈");
        setLeftClick();
        ll_input.setVisibility(View.VISIBLE);
        et_content.setHint(R.string.account_hint_feedback);
        btn_send.setOnClickListener(this);
        mAdapter = new CommonAdapter(this, mList, R.layout.item_account_list, ItemHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                FeedBackColumnItem fb = (FeedBackColumnItem) item;
                ItemHolder h = (ItemHolder) holder;
                h.tv_item_title.setText(TextUtils.isEmpty(fb.replyContent) ? fb.content : fb.content + "\n回复：" + fb.replyContent);
                h.tv_item_time.setText(fb.createTime);
            }
        });
        lv_list.setAdapter(mAdapter);
        getFeedBackList();
    }

    private void getFeedBackList() {
        RequestParams params = new RequestParams(Net.URL + "my/feedbackList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                FeedBackListResponseBean bean = null;
                try {
                    bean = new Gson().fromJson(result, FeedBackListResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(FeedBackActivity.this);
                } else if (bean != null && bean.code == 0) {
                    mList.clear();
                    if (bean.data != null && bean.data.dataList != null) {
                        mList.addAll(bean.data.dataList);
                    }
                    mAdapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "my/feedbackSave.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        params.addBodyParameter("content", content);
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
                    Configs.gotoLogin(FeedBackActivity.this);
                } else if (ab != null && ab.code == 0) {
                    showToast("提交成功");
                    et_content.setText("");
                    getFeedBackList();
                } else {
                    showToast(ab == null || TextUtils.isEmpty(ab.message) ? "提交失败" : ab.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
