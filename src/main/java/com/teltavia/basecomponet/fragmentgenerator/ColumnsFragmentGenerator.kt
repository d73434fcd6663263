/*
 * Turns a column into the fragment that displays it. get switches on the column's templetCode and
 * navigates the matching router path, attaching the column under the key that target reads. It
 * falls back to the blank_with_template_code route, carrying the code, when nothing matches or the
 * route yields null. getList takes a parent code or a column and returns a list of fragments.
 */
package com.teltavia.basecomponet.fragmentgenerator

import android.support.v4.app.Fragment
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.parseObjToObj
import com.teltavia.basecomponet.utils.toJsonStr
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

object ColumnsFragmentGenerator {

    fun getList( parentCode: String ): List<Fragment>{
        // Only code is set on the new ColumnsInfo; its other fields keep their defaults.
        val colunmInfo = ColumnsInfo()
        colunmInfo.code = parentCode
        return getList(colunmInfo = colunmInfo)
    }

    fun getList( colunmInfo: ColumnsInfo , isSelected : Int = 1): List<Fragment> {
        val list = mutableListOf<Fragment>()

        return list
    }

    fun get( colunmInfo: ColumnsInfo ): Fragment?{
        return when (colunmInfo.templetCode) {

            FragmentTemplateCode.CHILD_LEVEL_FRAGMENT -> {
                //新闻子栏目插件
                Router.with("child_level_fragment").putSerializable("columnInfo",colunmInfo).navigate()
            }
            //新闻 3X3 页面
            FragmentTemplateCode.GRID_3X3_FRAGMENT -> {
                // This target gets the column as a JSON string from toJsonStr, not as a
                // Serializable.
                Router.with("news.channelfragment").putString("columnInfo", toJsonStr(colunmInfo)).navigate()
            }
            FragmentTemplateCode.GRID_4X4_FRAGMENT -> {
                //新闻 子父便签网格页面
                Router.with(FragmentTemplateCode.GRID_4X4_FRAGMENT).putSerializable("columnInfo",colunmInfo).navigate()
            }
            FragmentTemplateCode.HOME_FRAGMENT -> {
                //首页Fragment
                Router.with("aggregation_fragment").putSerializable("columnInfo",colunmInfo).navigate()
            }
            //查阅直播
            FragmentTemplateCode.NEWS_LIVE_FRAGMENT -> {
                Router.with("live_news_fragment").putSerializable("columnInfo",colunmInfo).navigate()
            }
            FragmentTemplateCode.NEWS_NOMAR_FRAGMENT -> {
                // The list route reads its column from its own key, not "columnInfo"; the
                // NEWS_TOPIC and video list branches use the same route and key.
                Router.with("news.newslistfragment").putSerializable("news.newslistfragment.column.obj",parseObjToObj(colunmInfo, ColumnsInfo::class.java)).navigate()
            }
            FragmentTemplateCode.NEWS_TOPIC_FRAGMENT -> {
                Router.with("news.newslistfragment").putSerializable("news.newslistfragment.column.obj",parseObjToObj(colunmInfo, ColumnsInfo::class.java)).navigate()
            }
            FragmentTemplateCode.NEWS_NORMAL_TOP_PLF -> {
                Router.with("news_normal_top_plf").putSerializable("columnInfo",colunmInfo).navigate()
            }
            FragmentTemplateCode.GOVERNMENT_FRAGMENT -> {
                // This route and the friend circle, radio and TV routes below get no column.
                Router.with("governance.homefragment").navigate()
            }
            FragmentTemplateCode.LIANHE_MEDIA_FRAGMENT -> {
                //联合报道
                Router.with("quanmeiti").putSerializable("columnInfo",colunmInfo).navigate()
            }
            FragmentTemplateCode.ALL_MEDIA_FRAGMENT -> {
                // Same route and key as the LIANHE_MEDIA_FRAGMENT branch above.
                Router.with("quanmeiti").putSerializable("columnInfo",colunmInfo).navigate()
            }

            FragmentTemplateCode.FRIEND_CIRCLE_WITH_TOPIC_FRAGMENT -> {
                Router.with("津友圈首页fragment").navigate()
            }
            FragmentTemplateCode.RADIO_LIST_FRAGMENT -> {
                Router.with("radiotv.radiofragment").navigate()
            }

            // TV_LIST_FRAGMENT and RADIO_LIST_WITH_NEWS_FRAGMENT both hold "TV_PLF"; when takes
            // the first matching branch, so that code lands here.
            FragmentTemplateCode.TV_LIST_FRAGMENT -> {
                Router.with("radiotv.tvfragment").navigate()
            }

            FragmentTemplateCode.RADIO_LIST_WITH_NEWS_FRAGMENT -> {
                Router.with("radiotv.tvfragmentwithnews").navigate()
            }

            FragmentTemplateCode.VIDEO_LIST_FRAGMENT -> {
                Router.with("news.newslistfragment").putSerializable("news.newslistfragment.column.obj",parseObjToObj(colunmInfo, ColumnsInfo::class.java)).navigate()
            }
            //卡片视频page
            FragmentTemplateCode.VIDEO_CARD_LIST_FRAGMENT -> {
                //首页 卡片视频fragment
                Router.with("卡片视频页面").putInt("type",1).putString("videoSourceType","1").navigate()
            }
            //古镇特色
            FragmentTemplateCode.TOURIST_FRAGMENT -> {
                // return leaves get directly, so a null from a missing ShellService or from its
                // method skips the blank fallback and reaches the caller.
                return ServiceManager.get(ShellService::class.java)?.getSceneryFragment(colunmInfo)
            }
            //网页
            FragmentTemplateCode.WEB_FRAGMENT -> {
                return ServiceManager.get(ShellService::class.java)?.getX5Fragment(colunmInfo)
            }

            else -> Router.with("blank_with_template_code").putSerializable("code",colunmInfo.templetCode).navigate()
        } ?: Router.with("blank_with_template_code").putSerializable("code",colunmInfo.templetCode).navigate()
    }
}
