/*
 * Renders a view-type-28 row that flips through NewsEntity headlines from a NewsListEntity's
 * object list in a GalleryInformationView. A tap on a headline opens it as an H5 page through
 * ShellService. The page options are chosen from the headline's sourceType and type in the same
 * way as the banner row.
 */
package com.teltavia.newscomponet.rcprovider

import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.view.GalleryInformationView
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

class NewsFastItemProvider<T> : NewsItemBaseProvider<T>() {
    override fun layoutId(): Int {
        return R.layout.rc_item_fast_news
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (helper != null && data is NewsListEntity<*>) {
            val guideItemView =
                helper.getView<GalleryInformationView>(R.id.fragment_information_view)
            helper.getView<LinearLayout>(R.id.linear_hot_more)?.visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.linear_hot_more)?.setOnClickListener {
            }
            // The unchecked cast hands the raw object list to the view, and flipping starts right
            // after the items are added.
            guideItemView.addInformation(data.`object` as MutableList<NewsEntity>)
            guideItemView.startFlipping()
            guideItemView.setonGalleryInformationItemClick { info ->
                val webViewIntentParam: WebViewIntentParam = WebViewIntentParam().also {
                    it.hideTop = false
                    // Only a sourceType of "27" hides the bottom bar; a null item stringifies to
                    // "null" and keeps it shown.
                    it.hideBottom = info?.sourceType.toString() == "27"
                    it.backMenu = true
                    // Only types "4" and "2" set hideTopMore to false; other types keep
                    // WebViewIntentParam's default.
                    if (info?.type.toString() == "4" || info?.type.toString() == "2") {
                        it.hideTopMore = false
                    }
                }
                ServiceManager.get<ShellService>(ShellService::class.java)?.newsItemJumpToH5(
                    GsonUtils.toJson(webViewIntentParam),
                     info?.let { GsonUtils.toJson(it) }
                )
            }
        }
    }

    override fun getItemViewType(): Int {
        return 28
    }
}
