/*
 * Binds the video variant of the topic row, with the same header work from the parent convert and
 * the same once-only 11dp spacing decoration. Its adapter uses the item_zhuanti_video layout. No
 * layout manager is assigned here. The list is taken with a safe cast, so an object that is not a
 * MutableList gives a null list instead of a cast exception.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.SpacesItemDecoration
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.adapter.ZhuanTiItemAdapter

/**
 * 专题视频Item
 */

open class NewsHorizontalZhuantiVideoItemProvider<T> : NewsMultPartBaseProvider<T>() {


    override fun layoutId(): Int = R.layout.rc_item_horizontal_zhuanti

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (helper == null || data !is NewsListEntity<*>) return


        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.itemDecorationCount == 0) {
            val decoration = SpacesItemDecoration(context, 0)
            decoration.setParam(R.color.transparent, SizeUtils.dp2px(11f))

            recyclerView.addItemDecoration(decoration)
        }


        recyclerView.adapter = ZhuanTiItemAdapter(R.layout.item_zhuanti_video, data.`object` as? MutableList<NewsEntity>)


    }


    override fun getItemViewType(): Int = 27

}
