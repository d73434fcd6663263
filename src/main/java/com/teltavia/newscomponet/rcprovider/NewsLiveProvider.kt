/*
 * Binds a live-broadcast row after the parent binding. It loads the first image, then sets the
 * status icon and time line from statusLabel, the view count and the online date.
 */
package com.teltavia.newscomponet.rcprovider

import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.newscomponet.R

class NewsLiveProvider<T> : NewsItemBaseProvider<T>() {

    override fun layoutId() = R.layout.rc_item_live

    override fun baseConvert(helper: BaseViewHolder, data: NewsEntity) {
        super.baseConvert(helper, data)

        helper.getView<ImageView>(R.id.ivbigpicture)?.apply {
            // images holds comma-separated URLs and only the first is loaded; an empty string
            // splits to one empty entry, so index 0 never fails.
            loadUrl(data.images.split(",")[0])
        }

        setLiveStatus(helper, data)

        setViewCount(helper, data)

        helper.getView<TextView>(R.id.tvbigtime)?.text = data.onlineDate

    }

    private fun setViewCount(helper: BaseViewHolder, data: NewsEntity) {
        // TextUtils.isEmpty treats null and "" alike, so a missing count shows "0" rather than a
        // blank.
        if (!TextUtils.isEmpty(data.viewCount)) {
            helper.itemView.findViewById<TextView>(R.id.tvbigviewCount).text = data.viewCount
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvbigviewCount).text = "0"
        }
    }

    private fun setLiveStatus(helper: BaseViewHolder, newListInfo: NewsEntity) {
        val statusLabel = newListInfo.statusLabel
        // Status "1" shows the time group with liveBeginTime and "3" shows it with liveDuration.
        // "2" hides the group. Any other value, null included, hides both the group and
        // liveTimeTv.
        if (statusLabel == "1") {
            helper.getView<ImageView>(R.id.liveStatusImg)?.loadUrl(R.drawable.live_news_previous_icon)
            helper.getView<Group>(R.id.liveTimeGroup)?.visibility = View.VISIBLE;
            helper.getView<TextView>(R.id.liveTimeTv)?.text = newListInfo.liveBeginTime;
        } else if (statusLabel == "2") {
            helper.getView<ImageView>(R.id.liveStatusImg)?.loadUrl(R.drawable.live_news_onliving_icon)
            helper.getView<Group>(R.id.liveTimeGroup)?.visibility = View.GONE;
        } else if (statusLabel == "3") {
            helper.getView<ImageView>(R.id.liveStatusImg)?.loadUrl(R.drawable.live_news_relook_icon)
            helper.getView<Group>(R.id.liveTimeGroup)?.visibility = View.VISIBLE;
            helper.getView<TextView>(R.id.liveTimeTv)?.text = newListInfo.liveDuration;
        } else {
            helper.getView<Group>(R.id.liveTimeGroup)?.visibility = View.GONE;
            helper.getView<TextView>(R.id.liveTimeTv)?.visibility = View.GONE;
        }

    }

    override fun getItemViewType(): Int {
        return 30
    }

}
