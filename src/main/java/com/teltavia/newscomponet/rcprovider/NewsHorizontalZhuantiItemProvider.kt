/*
 * Binds a topic row with a horizontal list. The parent convert fills the header, then queues
 * removal of the row when its list is empty. The nested RecyclerView then gets a horizontal
 * layout, an 11dp spacing decoration added once, and a fresh adapter over the row's NewsEntity
 * list.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.SpacesItemDecoration
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.adapter.ZhuanTiItemAdapter

/**
 * 水平展示布局专题Item
 *
 */

class NewsHorizontalZhuantiItemProvider<T> : NewsMultPartBaseProvider<T>() {


    override fun layoutId(): Int = R.layout.rc_item_horizontal_zhuanti

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (helper == null || data !is NewsListEntity<*>) return


        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)


        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)



        // Recycled holders keep their decorations, so this check stops another 11dp gap being
        // stacked on each rebind.
        if (recyclerView.itemDecorationCount == 0) {
            val decoration = SpacesItemDecoration(context, 0)
            decoration.setParam(R.color.transparent, SizeUtils.dp2px(11f))

            recyclerView.addItemDecoration(decoration)
        }


        // A new adapter is built on every bind, so the nested list always shows the current row's
        // entries.
        recyclerView.adapter = @Suppress("UNCHECKED_CAST")
        ZhuanTiItemAdapter(R.layout.item_zhuanti, data.`object` as MutableList<NewsEntity>)


    }


    override fun getItemViewType(): Int  = 26

}
