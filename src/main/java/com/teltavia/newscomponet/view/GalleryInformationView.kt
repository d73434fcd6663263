/*
 * A ViewFlipper that shows one single-line, ellipsized title per news item and reports a tap on
 * the item currently displayed. addInformation replaces the items and the child views together, so
 * a list index and a child index always point to the same item.
 */
package com.teltavia.newscomponet.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import com.teltavia.basecomponet.entity.NewsEntity

/**
 * 快讯滚动条：一条资讯一行标题，定时翻到下一条；点击当前这条交给回调
 */
class GalleryInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    private val informations = mutableListOf<NewsEntity>()

    private var onItemClick: ((NewsEntity?) -> Unit)? = null

    init {
        // The interval between flips is 3000 ms while flipping runs.
        flipInterval = 3000
        // displayedChild can index the list because the views are added in list order. With no
        // items, the callback receives null.
        setOnClickListener { onItemClick?.invoke(informations.getOrNull(displayedChild)) }
    }

    /** 换成这些资讯 */
    fun addInformation(list: MutableList<NewsEntity>) {
        // Flipping is stopped here, and this method does not start it again.
        stopFlipping()
        removeAllViews()
        informations.clear()
        // The entries are copied into this view's own list, so later changes to the caller's list
        // do not shift the click mapping.
        informations.addAll(list)
        list.forEach {
            addView(TextView(context).apply {
                text = it.title
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun setonGalleryInformationItemClick(listener: (NewsEntity?) -> Unit) {
        onItemClick = listener
    }
}
