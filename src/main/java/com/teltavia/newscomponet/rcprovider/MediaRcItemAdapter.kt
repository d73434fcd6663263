/*
 * Binds media entries to name and image cells. Tapping a cell asks ShellService to open the
 * entry's link as an H5 page. The service receives the serialized page options and a NewsEntity
 * that carries only the link URL.
 */
package com.teltavia.newscomponet.rcprovider

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.entity.MediaEntity
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.newscomponet.R
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager
import java.util.ArrayList

class MediaRcItemAdapter(data: MutableList<MediaEntity>? = ArrayList()) :
    BaseRcAdapter<MediaEntity, BaseViewHolder>(R.layout.item_all_media_rc_item_layout, data) {
    override fun convert(helper: BaseViewHolder, item: MediaEntity?) {
        // Null items leave the cell with whatever it last showed.
        item?.also { mediaItem ->
            helper.setTextSafe(R.id.mediaTv, mediaItem.name)
            helper.getView<ImageView>(R.id.mediaImg)?.loadUrl(mediaItem.maxImageUrl)

            // The listener is set again on every bind, so a recycled cell opens the item it
            // currently shows.
            helper.itemView.setOnClickListener {
                val param = WebViewIntentParam()
                param.hideTop = false
                param.hideBottom = true
                param.backMenu = true
                param.titleTop = mediaItem.name
                param.columnsId = mediaItem.columnsId
                param.hideTopMore = true
                // If no ShellService is registered, the safe call makes the tap do nothing.
                ServiceManager.get<ShellService>(ShellService::class.java)?.newsItemJumpToH5(
                    GsonUtils.toJson(param), NewsEntity().also {
                        it.url = mediaItem.linkUrl
                    }.toJsonStr()
                )

            }

        }

    }
}
