/*
 * Search page that passes the trimmed keyword to a NewsSearchListFragment, reusing the fragment
 * the manager restored if there is one.
 */
package com.seltatro.tongnan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.teltavia.newscomponet.search.NewsSearchListFragment;

/**
 * 新闻搜索：输入关键字，结果由资讯组件的 NewsSearchListFragment 列出（按时间排序 "0"）
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_news_search;
    private TextView tv_news_search;
    private NewsSearchListFragment searchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        setLeftClick();
        // Looked up first so a recreated activity keeps the restored fragment instead of adding
        // another.
        searchListFragment = (NewsSearchListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_news_search);
        if (searchListFragment == null) {
            searchListFragment = new NewsSearchListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news_search, searchListFragment).commit();
        }
        tv_news_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String title = et_news_search.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入搜索内容");
            return;
        }
        // Runs only for non-empty input; each tap starts a new search with the same sort "0".
        searchListFragment.getSearchList(title, "0", true);
    }
}
