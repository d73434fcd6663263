/*
 * Binds each NewsEntity into a topic row by loading its cover image with a placeholder, setting
 * its title and attaching a click handler. On click it builds a WebViewIntentParam from the item's
 * fields, serializes both the param and the item to JSON with GsonUtils, and passes the two
 * strings to the ShellService taken from ServiceManager, which handles the jump to the H5 page.
 */
package com.teltavia.newscomponet.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.newscomponet.R
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

class ZhuanTiItemAdapter(layoutResId: Int, data: List<NewsEntity>?) : BaseQuickAdapter<NewsEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NewsEntity) {

        helper.getView<ImageView>(R.id.ivZhuantiCover)
            .loadUrl(item.images, R.drawable.icon_default5x4)

        helper.setText(R.id.tvZhuantiTitle, item.title)

        helper.itemView.setOnClickListener {
            val webViewIntentParam = WebViewIntentParam()
            webViewIntentParam.isHideTop = false //默认显示顶部控件
            // The bottom bar is hidden only for items whose sourceType is 27.
            webViewIntentParam.isHideBottom = 27 == item.sourceType
            webViewIntentParam.setBackMenu(true)
            // Only types 4 and 2 set isHideTopMore to false; other types keep the param's default.
            if (item.type == 4 || item.type == 2) {
                webViewIntentParam.isHideTopMore = false
            }
            // The !! throws NullPointerException on click if no ShellService is registered.
            val instance = ServiceManager.get<ShellService>(ShellService::class.java)!!
            instance.newsItemJumpToH5(
                GsonUtils.toJson(webViewIntentParam),
                GsonUtils.toJson(item)
            )
        }
    }

}
