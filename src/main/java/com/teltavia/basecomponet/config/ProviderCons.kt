/*
 * Holds the view type numbers of the item styles used for ordinary news rows.
 */
package com.teltavia.basecomponet.config

/**
 * 资讯条目样式的类型
 */
object ProviderCons {

    object NewsItemCons {
        /** 普通资讯行：无图、一图、大图、三图、大图列表、视频 */
        val NEWS_ITEM_PROVIDER_ARR = intArrayOf(1, 2, 3, 4, 5, 11)
    }
}
