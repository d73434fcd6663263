/*
 * Uses the same binding as NewsBigPicItemProvider, but inflates item_bigpicturelist and reports
 * view type 5.
 */
package com.teltavia.newscomponet.rcprovider

import com.teltavia.newscomponet.R

/**
 * 大图列表样式的资讯（listViewType 4），绑定与大图相同
 */
class NewsBigPicListItemProvider<T> : NewsBigPicItemProvider<T>() {

    override fun layoutId(): Int = R.layout.item_bigpicturelist

    override fun getItemViewType(): Int = 5
}
