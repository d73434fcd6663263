/*
 * Runs the news search screen. It reuses or creates the routed search-list fragment, and the
 * search button passes the trimmed keyword to that fragment's getSearchList.
 */
package com.teltavia.newscomponet.search

import android.os.Bundle
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.newscomponet.R
import com.xiaojinzi.component.impl.Router

/**
 * 新闻搜索：输入关键字，结果列在 news.newssearchlistfragment 里，标题里的关键字高亮（highlightStr）
 */
class NewsSearchActivity : BaseActivity() {

    private var searchListFragment: NewsSearchListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_search)
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up first avoids adding a second copy.
        searchListFragment = supportFragmentManager.findFragmentById(R.id.fl_news_search) as? NewsSearchListFragment
        if (searchListFragment == null) {
            // If the route yields nothing, or a fragment of another type, the reference stays null
            // and searches do nothing.
            searchListFragment = Router.with("news.newssearchlistfragment").navigate() as? NewsSearchListFragment
            searchListFragment?.let {
                supportFragmentManager.beginTransaction().add(R.id.fl_news_search, it).commit()
            }
        }
        findViewById<android.view.View>(R.id.llCommonTitleBack).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.tv_news_search).setOnClickListener {
            val title = findViewById<EditText>(R.id.et_news_search).text.toString().trim()
            // A keyword of only spaces trims to empty and is refused with a toast.
            if (title.isEmpty()) {
                ToastUtils.showLong("请输入搜索内容")
            } else {
                searchListFragment?.getSearchList(title, "0", true)
            }
        }
    }
}
