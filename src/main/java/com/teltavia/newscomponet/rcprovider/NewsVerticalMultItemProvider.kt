/*
 * Shows a topic group as a nested vertical list. Each bind gives the inner RecyclerView a new
 * LinearLayoutManager and a new ZhuanTiItemAdapter over the group's items.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.adapter.ZhuanTiItemAdapter

/**
 * 竖向排列的专题
 */
class NewsVerticalMultItemProvider<T> : NewsMultPartBaseProvider<T>() {

    override fun layoutId(): Int = R.layout.rc_item_horizontal_zhuanti

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        // Only NewsListEntity data is bound. Other data leaves the inner list as it was before.
        if (helper == null || data !is NewsListEntity<*>) return
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The cast assumes the object list holds NewsEntity entries. The list itself is handed to
        // the adapter, not copied.
        @Suppress("UNCHECKED_CAST")
        recyclerView.adapter = ZhuanTiItemAdapter(R.layout.item_zhuanti, data.`object` as MutableList<NewsEntity>)
    }

    override fun getItemViewType(): Int = 35
}
