/*
 * Binds a video news row on top of the base binding: cover, HTML title, view count and publish
 * date. The layout can be replaced through itemLayoutRes.
 */
package com.teltavia.newscomponet.rcprovider

import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.newscomponet.R

/**
 * 视频资讯（条目类型 11）：封面、标题、浏览数、发布日期；布局可由 itemLayoutRes 换掉
 */
open class NewsVideoItemProvider<T> : NewsItemBaseProvider<T>() {

    /**
     * layoutId returns whatever this holds when it is asked. A replacement layout should therefore
     * be set before the provider is used, and it should keep the same view ids.
     */
    var itemLayoutRes: Int = R.layout.rc_item_news_video

    override fun layoutId(): Int = itemLayoutRes

    override fun getItemViewType(): Int = 11

    override fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        super.baseConvert(helper, item)
        helper.getView<ImageView>(R.id.coverImg)?.loadUrl(item.images?.split(",")?.first(), R.drawable.icon_default5x4)
        helper.setTextSafe(R.id.tv_card_item_title, Html.fromHtml(item.title ?: ""))
        helper.setTextSafe(R.id.tv_view_count, item.viewCount)
        helper.setTextSafe(R.id.tv_public_time, item.onlineDate)
    }

    /** 所属栏目 id */
    @JvmName("getProviderColumnsId")
    fun getColumnsId(): String = columnsId
}
