/*
 * Handles a tap on a news or video list item: it first bumps the item's displayed view count in
 * place and redraws that row, then picks where to go. Items with videoFormat "2" open
 * TikTokDetailActivity. Items with sourceType "25" hand an Intent to the ShellService obtained
 * from ServiceManager. All other items go to that service's newsItemJumpToH5 as two JSON strings,
 * a web-view parameter object and the entity, after the row position and a flag are stored in
 * shared preferences.
 */
package com.seltatro.tongnan.adapter

import android.content.Intent
import java.math.BigDecimal

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity
import com.teltavia.newscomponet.rcprovider.NewsVideoItemProvider
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

class MyNewsVideoItemProvider(
        var mVideoData: List<NewsEntity>
) : NewsVideoItemProvider<NewsEntity>() {

    override fun jumpEvent(position: Int, newsEntity: NewsEntity) {
        /**
         * 更新浏览次数
         */
        newsEntity.viewCount?.let {viewCount->
            if (!viewCount.isNullOrBlank()) {
                // A null or blank count is left alone and the row is not redrawn. Plain numbers,
                // including negatives and decimals, are incremented exactly with BigDecimal, so
                // "12" becomes "13" and "1.5" becomes "2.5".
                if (Regex("^-?\\d+(\\.\\d+)?\$").matches(viewCount)) {
                    newsEntity.viewCount = (viewCount.toBigDecimal() + BigDecimal.ONE).toPlainString()
                } else {
                    var oldcount = "0"
                    var flag = false
                    var addFlag = false
                    // 取第一段连续数字作为原浏览数
                    viewCount.forEach { theStr ->
                        if (!addFlag || !flag) {
                            if (theStr in '0'..'9') {
                                oldcount += "$theStr"
                                addFlag = true
                            } else {
                                flag = addFlag
                            }
                        }
                    }
                    // Only the first textual occurrence of the parsed number is replaced, so "35
                    // views" becomes "36 views" and "1.2k" becomes "2.2k". A string with no digits
                    // keeps oldcount "0" and is left unchanged.
                    oldcount.toInt().let { int ->
                        newsEntity.viewCount = viewCount.replaceFirst("$int", "${int + 1}")
                    }
                }
                // Redraws only the tapped row so the new count shows.
                adapter.notifyItemChanged(position)
            }
        }
        if (newsEntity.videoFormat == "2") {
            TikTokDetailActivity.start(context, newsEntity,2)
        }else {
            if (newsEntity.sourceType.toString() == "25") {
                val intent = Intent()
                intent.putExtra("status", newsEntity.status)
                intent.putExtra("informationIdformewslist", newsEntity.informationId)
                ServiceManager.get<ShellService>(ShellService::class.java)?.newsItemJumpWithSourceType25(
                        intent)
            } else {

                // 设置标记,标志要改变评论数量;表示从哪一个item进入修改评论数
                SPUtils.getInstance(Configs.spName).put("ischangereplycount", true)
                SPUtils.getInstance(Configs.spName).put("listdatatypeindex",position)
                val param = WebViewIntentParam()
                param.hideTop = false
                // The bottom bar is hidden only for sourceType "27".
                param.hideBottom = newsEntity.sourceType.toString() == "27"
                param.backMenu = true
                param.titleTop = " "
                param.columnsId = getColumnsId()
                // hideTopMore is set false only for type 4 or 2. Otherwise WebViewIntentParam's
                // default stands.
                newsEntity.type?.let {
                    if (it.toString() == "4" || it.toString() == "2") {
                        param.hideTopMore = false
                    }
                }

                // ShellImpl.newsItemJumpToH5 parses the first string into its own
                // WebViewIntentParam class and overrides the backMenu sent here.
                ServiceManager.get<ShellService>(ShellService::class.java)?.newsItemJumpToH5(
                        GsonUtils.toJson(param), GsonUtils.toJson(newsEntity))
            }
        }
    }

}
