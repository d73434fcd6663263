/*
 * Binds one channel cell, showing its logo and name, and reports taps to whatever listener the
 * host page set in providerItemClick; it plays nothing itself.
 */
package com.teltavia.newscomponet.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.newscomponet.R

/**
 * 广播电视的一个频道：台标和名称；点击交给 providerItemClick（由所在页面去播放）
 */
class RadioTvChannelItemProvider<T> : XHLBaseItemProvider<T>() {

    override fun layoutId(): Int = R.layout.item_recycler_img_text

    override fun getItemViewType(): Int = 29

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        helper ?: return
        // Accepts a NewsEntity on its own or the first entry of a NewsListEntity. Anything else,
        // or an empty list, leaves the cell unbound.
        val channel = data as? NewsEntity ?: (data as? NewsListEntity<*>)?.`object`?.firstOrNull() as? NewsEntity ?: return
        // Only the first comma-separated image is loaded: "a.png,b.png" loads "a.png".
        helper.getView<ImageView>(R.id.ivImage)?.loadUrl(channel.images?.split(",")?.first(), R.drawable.icon_default5x4)
        helper.setTextSafe(R.id.tvText, channel.title)
        helper.itemView.setOnClickListener {
            // layoutPosition is read at tap time, so it gives the cell's current place in the
            // list.
            providerItemClick?.onChildViewClick(adapter, helper.layoutPosition, it)
        }
    }
}
