/*
 * Renders a view-type-25 banner row from a NewsListEntity's object list and starts it
 * auto-playing. Each page's image comes from its NewsEntity's titleIndexImageUrl. A tap opens the
 * matching entry as an H5 page through ShellService, with bottom bar and top-menu options chosen
 * from the entry's sourceType and type.
 */
package com.teltavia.newscomponet.rcprovider

import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.BaseBannerInfo
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.newscomponet.R
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.service.ServiceManager

class NewsBannerItemProvider<T> : XHLBaseItemProvider<T>() {
    /**
     * Refers to the most recently bound banner and is overwritten on every bind.
     */
    private var mBannerView: XBanner? = null
    override fun layoutId(): Int {
        return R.layout.rc_item_banner
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        if (helper != null && data is NewsListEntity<*>) {
            mBannerView = helper.getView(R.id.mBannerView)
            // The unchecked cast requires every element to implement BaseBannerInfo, or the banner
            // fails when it reads them.
            mBannerView?.setBannerData(
                R.layout.banner_item_view, data.`object` as MutableList<out BaseBannerInfo>
            )

            mBannerView?.startAutoPlay()

            mBannerView?.setOnItemClickListener { _, _, _, position ->
                val webViewIntentParam: WebViewIntentParam?
                webViewIntentParam = WebViewIntentParam()
                // The position indexes the same object list that was given to setBannerData;
                // non-NewsEntity elements give a null entity.
                val entity = data.`object`[position] as? NewsEntity
                webViewIntentParam.hideTop = false
                // Only a sourceType of "27" hides the bottom bar; a null entity stringifies to
                // "null" and keeps it shown.
                webViewIntentParam.hideBottom = entity?.sourceType.toString() == "27"
                webViewIntentParam.backMenu = true
                // Only types "4" and "2" set hideTopMore to false; other types keep
                // WebViewIntentParam's default.
                if (entity?.type.toString() == "4" || entity?.type.toString() == "2") {
                    webViewIntentParam.hideTopMore = false
                }
                ServiceManager.get<ShellService>(ShellService::class.java)?.newsItemJumpToH5(
                    GsonUtils.toJson(webViewIntentParam),
                     entity?.let { GsonUtils.toJson(it) }
                )
            }
            mBannerView?.loadImage { _, model, view, _ ->
                if (model is NewsEntity && view is ImageView) {
                    view.loadUrl(model.titleIndexImageUrl)
                }
            }
        }
    }

    override fun getItemViewType(): Int {
        return 25
    }
}
