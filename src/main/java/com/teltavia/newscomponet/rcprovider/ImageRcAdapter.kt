/*
 * Grid adapter that shows each news item's first image and its title, and passes taps to
 * onItemClick with the position and the item.
 */
package com.teltavia.newscomponet.rcprovider

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.newscomponet.R

/**
 * 图片网格：每格一张图和标题，点击交给 onItemClick(位置, 资讯)
 */
class ImageRcAdapter(data: MutableList<NewsEntity>, private val onItemClick: (Int, NewsEntity) -> Unit) :
    BaseQuickAdapter<NewsEntity, BaseViewHolder>(R.layout.item_recycler_img_text, data) {

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {
        // When images is null the url is null; "a.jpg,b.jpg" loads "a.jpg".
        helper.getView<ImageView>(R.id.ivImage)?.loadUrl(item.images?.split(",")?.first(), R.drawable.icon_default5x4)
        helper.setTextSafe(R.id.tvText, item.title)
        // The listener is set on every bind, so a recycled holder reports the item it shows now.
        helper.itemView.setOnClickListener { onItemClick(helper.layoutPosition, item) }
    }
}
