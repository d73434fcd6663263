/*
 * Renders a view-type-31 row that shows a column title above a nested RecyclerView of media
 * entries, both taken from a NewsListEntity.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.MediaEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.newscomponet.R

class AllMediaProvider<T> : XHLBaseItemProvider<T>() {
    override fun layoutId(): Int {
        return R.layout.rc_item_all_media_layout
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        // Data that is not a NewsListEntity leaves the row as inflated.
        if (helper != null && data is NewsListEntity<*>) {
            helper.getView<TextView>(R.id.tvZhuanti).text = data.columnName

            helper.getView<RecyclerView>(R.id.recyclerView)?.apply {

                // A new adapter is built on every bind; a non-list object yields a null list, and
                // the element type is not checked at runtime.
                adapter = MediaRcItemAdapter(data.`object` as? MutableList<MediaEntity>)
                isFocusableInTouchMode = false
            }
        }
    }

    override fun getItemViewType(): Int {
        return 31
    }
}
