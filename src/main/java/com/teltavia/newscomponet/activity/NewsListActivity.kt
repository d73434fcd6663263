/*
 * Opens the list page for one news column. start puts the column id and name into the intent.
 * onCreate shows the name in the top bar and adds the routed news.newslistfragment, passing it the
 * column id.
 */
package com.teltavia.newscomponet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.customview.topbar.CommonTopBar
import com.teltavia.newscomponet.R
import com.xiaojinzi.component.impl.Router

/**
 * 一个栏目的资讯列表页：标题为栏目名，内容为资讯列表（news.newslistfragment）
 */
class NewsListActivity : BaseActivity() {

    companion object {
        private const val EXTRA_COLUMN_ID = "columnId"
        private const val EXTRA_COLUMN_NAME = "columnName"

        fun start(context: Context, columnId: String?, columnName: String?) {
            val intent = Intent(context, NewsListActivity::class.java)
            intent.putExtra(EXTRA_COLUMN_ID, columnId)
            intent.putExtra(EXTRA_COLUMN_NAME, columnName)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generator_fragment_layout)
        findViewById<CommonTopBar>(R.id.topbar).apply {
            topBarConfig = topBarConfig.apply { showTitle = intent.getStringExtra(EXTRA_COLUMN_NAME) }
        }
        // After recreation the fragment manager restores the earlier fragment, so the fragment is
        // added only on a fresh start, which avoids a duplicate.
        if (savedInstanceState == null) {
            // The id goes under the same key that RadioFragment reads, and a missing extra is sent
            // as "". If the route yields no fragment, nothing is added.
            Router.with("news.newslistfragment")
                .putString("radiotv.tvfragment.colunm.id", intent.getStringExtra(EXTRA_COLUMN_ID) ?: "")
                .navigate()?.let {
                    supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, it).commit()
                }
        }
    }
}
