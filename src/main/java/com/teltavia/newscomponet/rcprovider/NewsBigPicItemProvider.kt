/*
 * Binds a large-picture news row. The base binding runs first, then the HTML title, the first
 * image, the date, the view count and the info label. The view count's visibility follows
 * isShowViewCount. The class is open so NewsBigPicListItemProvider can reuse this binding with
 * another layout and view type.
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
 * 大图资讯（listViewType 2）：标题、通栏大图、日期、浏览数
 */
open class NewsBigPicItemProvider<T> : NewsItemBaseProvider<T>() {

    override fun layoutId(): Int = R.layout.item_bigpicture

    override fun getItemViewType(): Int = 3

    override fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        super.baseConvert(helper, item)
        // Html.fromHtml turns markup in the title into styled text, and a null title becomes
        // empty.
        helper.setTextSafe(R.id.tvbigtitle, Html.fromHtml(item.title ?: ""))
        helper.getView<ImageView>(R.id.ivbigpicture)?.loadUrl(item.images?.split(",")?.first())
        helper.setTextSafe(R.id.tvbigtime, item.onlineDate)
        helper.setTextSafe(R.id.tvbigviewCount, item.viewCount)
        helper.setVisibleSafe(R.id.tvbigviewCount, if (isShowViewCount) View.VISIBLE else View.GONE)
        setInfoLabel(helper, item)
    }
}
