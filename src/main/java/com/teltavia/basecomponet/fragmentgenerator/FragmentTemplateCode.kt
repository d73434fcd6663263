package com.teltavia.basecomponet.fragmentgenerator

/**
 * Values must equal ColumnsInfo.templetCode exactly, including spellings such as "NEWS_NOMAR" and
 * "NOMAL_LINK". GRID_4X4_FRAGMENT is also used as a route path.
 */
object FragmentTemplateCode {
    /**
     * 系列列表子级
     * 新闻展示插件
     */



    const val NEWS_LIVE_FRAGMENT = "NEWS_LIVE"

    const val NEWS_TOPIC_FRAGMENT = "NEWS_TOPIC"

    /**
     * Routes to the same list fragment as NEWS_TOPIC_FRAGMENT.
     */
    const val NEWS_NOMAR_FRAGMENT = "NEWS_NOMAR"

    /*栏目插件*/
    //视频
    const val VIDEO_LIST_FRAGMENT = "NEWS_VIDEO_PLF"
    //普通
    const val NEWS_NORMAL_TOP_PLF = "NEWS_NORMAL_TOP_PLF"
    //首页即普通列表包含首页海报轮播
    const val HOME_FRAGMENT = "INDEX_PLF"
    //广播
    const val RADIO_LIST_FRAGMENT = "BROADCAST_PLF"
    //电视
    const val TV_LIST_FRAGMENT = "TV_PLF"
    //网页
    const val WEB_FRAGMENT = "NOMAL_LINK"
    //栏目插件 子栏目列表 横向滑动
    const val CHILD_LEVEL_FRAGMENT = "NEWS_CHILD_NOTOP_PLF"
    //栏目插件 3X3网格列表
    const val GRID_3X3_FRAGMENT = "NEWS_3X3_PLF"
    //栏目插件 电视列表+最新
    const val RADIO_LIST_WITH_NEWS_FRAGMENT = "TV_PLF"
    //栏目插件 电视列表+最新
    const val TV_LIST_WITH_NEWS_FRAGMENT = "TV_PLF"
    //栏目插件 问政页
    const val GOVERNMENT_FRAGMENT = "POLITICS_PLF"
    //栏目插件 发现页
    const val FRIEND_CIRCLE_WITH_TOPIC_FRAGMENT = "FIND_PLF"
    //栏目插件 古镇特色页
    const val TOURIST_FRAGMENT = "TOURISM_PLF"
    //栏目插件 新闻子父便签网格页面
    const val GRID_4X4_FRAGMENT = "NEWS_CHILD_PARENT_PLF"
    //栏目插件 全媒体选择
    const val ALL_MEDIA_FRAGMENT = "JJ_DUOMEITI"
    //栏目插件 联合报道选择
    const val LIANHE_MEDIA_FRAGMENT = "JJ_DUOMEITI_LIANHE"
    //栏目插件 卡片视频列表
    const val VIDEO_CARD_LIST_FRAGMENT = "NEWS_SHORT_VIDEO_PLF"


}
