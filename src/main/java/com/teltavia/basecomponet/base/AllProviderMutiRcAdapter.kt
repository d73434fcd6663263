/*
 * Registers every item provider the news component service offers. Each item's view type then
 * comes either from the item's own rcItemType or, when the item asks for it, from its
 * listViewType, falling back to the service's mapping for a news entity.
 */
package com.teltavia.basecomponet.base

import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * 带上资讯组件全部条目样式的列表 Adapter。
 * 条目的类型取 rcItemType；getRcItemTypeByListViewType 为 true 时按 listViewType 取：
 * 4 的一组条目为轮播，41217 为直播，41218 为全媒体，其余按资讯组件的对应关系
 */
open class AllProviderMutiRcAdapter<T>(data: MutableList<T>) : XHLBaseProviderMultiAdapter<T>(data) {

    /**
     * Null when no NewsComponentService implementation is registered; then no providers are added
     * and every mapped type comes out as 0.
     */
    private val newsService: NewsComponentService? = ServiceManager.get(NewsComponentService::class.java)

    init {
        newsService?.getAllNewsPrviderItem()?.forEach { addItemProvider(it) }
    }

    /** 加入或替换一种样式 */
    fun setItemProvider(provider: XHLBaseItemProvider<*>) {
        addItemProvider(provider)
    }

    /** typeArr 中已注册的样式 */
    fun getItemProviderListByTypeArr(typeArr: IntArray): List<XHLBaseItemProvider<*>>? =
        typeArr.toList().mapNotNull { getItemProvider(it) }

    override fun getItemType(item: T?): Int {
        // Items that are not XHLMultiRcItemEntity get type 0, which XHLBaseProviderMultiAdapter
        // shows as an empty row unless a provider is registered for 0.
        val entity = item as? XHLMultiRcItemEntity ?: return 0
        if (!entity.isGetRcItemTypeByListViewType) return entity.rcItemType
        return when {
            entity.listViewType == LIST_VIEW_TYPE_LIVE -> TYPE_LIVE
            entity.listViewType == LIST_VIEW_TYPE_ALL_MEDIA -> TYPE_ALL_MEDIA
            entity is NewsListEntity<*> && entity.listViewType == LIST_VIEW_TYPE_BANNER -> TYPE_BANNER
            else -> {
                // For a list entity, the first element of its object list decides the type; an
                // empty or null list gives 0.
                val news = entity as? NewsEntity ?: (entity as? NewsListEntity<*>)?.`object`?.firstOrNull() as? NewsEntity
                if (news == null) 0 else newsService?.getNewsProviderType("", news, "") ?: 0
            }
        }
    }

    companion object {
        const val LIST_VIEW_TYPE_BANNER = 4
        const val LIST_VIEW_TYPE_LIVE = 41217
        const val LIST_VIEW_TYPE_ALL_MEDIA = 41218
        const val TYPE_BANNER = 25
        const val TYPE_LIVE = 30
        const val TYPE_ALL_MEDIA = 31
    }
}
