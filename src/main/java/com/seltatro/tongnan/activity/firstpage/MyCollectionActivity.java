package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.adapter.CommonAdapter;
import com.seltatro.tongnan.bean.response.FavoritesItem;
import com.seltatro.tongnan.bean.response.FavoritesResponseBean;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的收藏：收藏的资讯列表，点一条打开其网页
 */
public class MyCollectionActivity extends BaseActivity {
    private ListView lv_list;
    private TextView tv_list_hint;
    private ArrayList<FavoritesItem> mList = new ArrayList<FavoritesItem>();
    private CommonAdapter mAdapter;

    private static class ItemHolder {
        TextView tv_item_title, tv_item_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setTitle("我的收藏");
        setLeftClick();
        mAdapter = new CommonAdapter(this, mList, R.layout.item_account_list, ItemHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                FavoritesItem fi = (FavoritesItem) item;
                ((ItemHolder) holder).tv_item_title.setText(fi.getTitle());
                ((ItemHolder) holder).tv_item_time.setText(fi.getOnlineTime());
            }
        });
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritesItem fi = mList.get(position);
                IntentManager.intentToX5WebView(MyCollectionActivity.this, IntentManager.hideBottom(fi.getTitle()),
                        IntentManager.setInfoUrl(fi.getContentUrl(), fi.getTitle()));
            }
        });
        getFavorites();
    }

    private void getFavorites() {
        RequestParams params = new RequestParams(Net.URL + "my/favorites.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserSession());
        params.addBodyParameter("token", Configs.getUserToken());
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                FavoritesResponseBean bean = null;
                try {
                    bean = new Gson().fromJson(result, FavoritesResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(MyCollectionActivity.this);
                } else if (bean != null && bean.code == 0) {
                    mList.clear();
                    if (bean.data != null && bean.data.dataList != null) {
                        mList.addAll(bean.data.dataList);
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_list_hint.setText(Configs.noDataInterface);
                    tv_list_hint.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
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
