/*
 * Binds a one-picture news row on top of NewsItemBaseProvider's binding: title, first image, date,
 * view count and info label.
 */
package com.teltavia.newscomponet.rcprovider

import android.view.View
import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.basecomponet.utils.setVisibleSafe
import com.teltavia.newscomponet.R

/**
 * 一图资讯（listViewType 1）：标题、第一张图、日期、浏览数
 */
class NewsOnePicItemProvider<T> : NewsItemBaseProvider<T>() {

    override fun layoutId(): Int = R.layout.item_onepicture

    override fun getItemViewType(): Int = 2

    override fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        super.baseConvert(helper, item)
        // The title is parsed as HTML, so tags become styling, and null is shown as empty.
        helper.setTextSafe(R.id.tvonpicturetitle, Html.fromHtml(item.title ?: ""))
        // Only the first entry of the comma-separated images is shown.
        helper.getView<ImageView>(R.id.ivonpictureimages)?.loadUrl(item.images?.split(",")?.first())
        helper.setTextSafe(R.id.tvonpictureonlineDate, item.onlineDate)
        helper.setTextSafe(R.id.tvoneviewCount, item.viewCount)
        // The count is always set. When isShowViewCount is false it is hidden with GONE and takes
        // no space.
        helper.setVisibleSafe(R.id.tvoneviewCount, if (isShowViewCount) View.VISIBLE else View.GONE)
        setInfoLabel(helper, item)
    }
}
