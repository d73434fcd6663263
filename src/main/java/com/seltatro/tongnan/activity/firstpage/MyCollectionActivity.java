/*
 * Shows the user's favourites on the shared list page from AccountListActivity. initList sets up
 * the list, loadList fetches my/favorites.html and decodes it as FavoritesResponseBean, rowsOf
 * takes the rows from that bean, and showRow fills each row with the title and online time.
 * Tapping a row opens its content URL in the X5 web view with the bottom bar hidden.
 */
package com.seltatro.tongnan.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.bean.response.FavoritesItem;
import com.seltatro.tongnan.bean.response.FavoritesResponseBean;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.util.ArrayList;

/**
 * 我的收藏：收藏的资讯列表，点一条打开其网页
 */
public class MyCollectionActivity extends AccountListActivity<FavoritesItem> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList("我的收藏");
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritesItem fi = mList.get(position);
                // The title is used twice: once as the page title and once with the content URL.
                IntentManager.intentToX5WebView(MyCollectionActivity.this, IntentManager.hideBottom(fi.getTitle()),
                        IntentManager.setInfoUrl(fi.getContentUrl(), fi.getTitle()));
            }
        });
        loadList("my/favorites.html", FavoritesResponseBean.class);
    }

    @Override
    protected void showRow(ItemHolder holder, FavoritesItem fi) {
        holder.tv_item_title.setText(fi.getTitle());
        holder.tv_item_time.setText(fi.getOnlineTime());
    }

    @Override
    protected ArrayList<FavoritesItem> rowsOf(AllBackData bean) {
        // The cast holds because loadList is given FavoritesResponseBean.class. A response without
        // data gives null instead of a list.
        FavoritesResponseBean b = (FavoritesResponseBean) bean;
        return b.data == null ? null : b.data.dataList;
    }
}
