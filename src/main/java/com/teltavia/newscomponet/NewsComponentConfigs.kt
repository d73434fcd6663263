/*
 * Holds the news module's shared constants and two helpers. The constants are a preference key for
 * search history and draft, review, published and rejected status codes, all as strings. One
 * helper maps a NewsEntity's list view type, adjusted by template code, to the provider type
 * number used by a multi-template adapter. The other looks up the NewsComponentService through
 * ServiceManager and caches it.
 */
package com.teltavia.newscomponet

import android.text.TextUtils

import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.xiaojinzi.component.impl.service.ServiceManager

object NewsComponentConfigs {

    /**
     * 历史搜索关键词的SP KEY
     */
    const val HISTORY_KEYWORD_SP_KEY = "searchKeywordSp"

    /**
     * 稿件状态 - 草稿
     */
    const val PUBLISH_STATUS_DRAFT = "0"

    /**
     * 稿件状态 - 待审核
     */
    const val PUBLISH_STATUS_WAIT_FOR_CHECK = "1"

    /**
     * 稿件状态 - 已发布
     */
    const val PUBLISH_STATUS_PUBLISHED = "3"

    /**
     * 稿件状态 - 未通过
     */
    const val PUBLISH_STATUS_NO_PASS = "-1"

    /**
     * Cache for getNewsService; while it is null, every call looks the service up again.
     */
    private var service: NewsComponentService? = null

    /**
     * 自定义资讯模板type
     *  用于多模板Adapter，根据type，返回对应的模板Provider
     *  未知的type返回0
     */
    fun getItemProviderType(
        columnItem: String,
        data: NewsEntity,
        templetCode: String
    ): Int {
        var type: Int = if (TextUtils.isEmpty(data.listViewType.toString())) {
            0
        } else {
            try {
                // Only template code "NEWS_NORMAL_NOTOP_PLF" forces raw type 4; an empty or any
                // other code keeps data.listViewType.
                if (TextUtils.isEmpty(templetCode) ||
                    templetCode != "NEWS_NORMAL_NOTOP_PLF"
                ) {
                    data.listViewType
                } else {
                    4
                }

            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }
        // Raw types 0 to 4 shift up by one, so raw 2 becomes 3 and the forced 4 becomes 5. Raw 8
        // becomes 11, and every other value becomes 0, the unknown type.
        when (type) {
            0 -> type = 1
            1 -> type = 2
            2 -> type = 3
            3 -> type = 4
            4 -> type = 5
            8 -> type = 11
            else -> type = 0
        }
        return type
    }

    fun getNewsService(): NewsComponentService? {
        if (service == null) {
            service = ServiceManager.get<NewsComponentService>(NewsComponentService::class.java)
        }
        return service
    }

}
