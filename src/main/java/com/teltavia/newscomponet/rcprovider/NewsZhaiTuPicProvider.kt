/*
 * Binds a picture-set news row: the first image, the number of images and the view count.
 */
package com.teltavia.newscomponet.rcprovider

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.newscomponet.R

/**
 * 摘图（视觉）资讯：大图、标题、图片张数、浏览数
 */
class NewsZhaiTuPicProvider<T> : NewsItemBaseProvider<T>() {

    override fun layoutId(): Int = R.layout.list_item_vision

    override fun getItemViewType(): Int = 6

    override fun baseConvert(helper: BaseViewHolder, item: NewsEntity) {
        super.baseConvert(helper, item)
        // Blank segments are dropped before counting. "a,,b," shows 2, and a null images field
        // shows 0 with a null url.
        val images = item.images?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        helper.getView<ImageView>(R.id.iv_item_xhl_ad_image)?.loadUrl(images.firstOrNull())
        helper.setTextSafe(R.id.tv_picture_count, images.size.toString())
        helper.setTextSafe(R.id.viewCountTv, item.viewCount)
    }
}
