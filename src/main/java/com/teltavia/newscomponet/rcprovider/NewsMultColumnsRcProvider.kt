/*
 * Binds a column row whose entries appear as a grid of images. The parent convert fills the header
 * and queues removal of an empty row. The inner RecyclerView then gets a spacing decoration and an
 * ImageRcAdapter, which forwards item clicks to jumpEvent with the position and the entry.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.GridSpaceItemDecoration
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.newscomponet.R

/**
 * 展示多图列表形式的Provider
 */
class NewsMultColumnsRcProvider<T> : NewsMultPartBaseProvider<T>() {


    override fun layoutId(): Int = R.layout.news_mult_columns_layout

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (data !is NewsListEntity<*> || helper == null) return

        helper.getView<RecyclerView>(R.id.contentRc)?.apply {
            // The decoration is added only when the view already has a GridLayoutManager and no
            // decorations, so a recycled holder never gets the spacing twice.
            if (layoutManager is GridLayoutManager && itemDecorationCount == 0) {
                val decoration = GridSpaceItemDecoration(this@NewsMultColumnsRcProvider.context.resources.getDimensionPixelSize(R.dimen.rc_columns_item_decoration_size), true)
                decoration.endFromSize = 0
                addItemDecoration(decoration)
            }

            val mNewsListEntity = data as NewsListEntity<NewsEntity>
            // If object is null or not a List, the view keeps whatever adapter it already had.
            if (mNewsListEntity.`object` is List<*>) {
                val mNewsEntitys = mNewsListEntity.`object` as MutableList<NewsEntity>

                adapter = ImageRcAdapter(mNewsEntitys) { position, newsListInfo ->
                    jumpEvent(position, newsListInfo)
                }
            }

        }

    }

    override fun getItemViewType(): Int = 34
}
