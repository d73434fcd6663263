/*
 * Binds a three-picture news row: the base binding, the HTML title, up to three images in fixed
 * slots, the date, the view count and the info label.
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
 * 三图资讯（listViewType 3）：标题、前三张图、日期、浏览数
 */
class NewsThreePicItemProvider<T> : NewsItemBaseProvider<T>() {

    override fun layoutId(): Int = R.layout.item_threepicture

    override fun getItemViewType(): Int = 4

    override fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        super.baseConvert(helper, item)
        helper.setTextSafe(R.id.tvthreepicturetitle, Html.fromHtml(item.title ?: ""))
        val images = item.images?.split(",") ?: emptyList()
        // Images fill the slots by index. With "a,b" the third slot gets null, and any image past
        // the third is ignored.
        listOf(R.id.tvthreepictureone, R.id.tvthreepicturetwo, R.id.tvthreepicturethree).forEachIndexed { i, id ->
            helper.getView<ImageView>(id)?.loadUrl(images.getOrNull(i))
        }
        helper.setTextSafe(R.id.tvthreepictureonlineDate, item.onlineDate)
        helper.setTextSafe(R.id.tvthreeviewCount, item.viewCount)
        // When isShowViewCount is false the count text is still set but hidden with GONE.
        helper.setVisibleSafe(R.id.tvthreeviewCount, if (isShowViewCount) View.VISIBLE else View.GONE)
        setInfoLabel(helper, item)
    }
}
