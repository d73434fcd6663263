/*
 * Shows a column's items as a three-column grid with pull-to-refresh, and opens the video player
 * for a tapped item. The column is parsed lazily from the columnInfo JSON argument. loadData
 * fetches the first page, tags each item with CHANNEL_ITEM_TYPE and replaces the adapter's data.
 * The click listener set in initView maps the reported position back into that data.
 */
package com.teltavia.newscomponet.fragment

import android.support.v7.widget.GridLayoutManager
import com.google.gson.Gson
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.request.NewsRequest
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.swp_rc_layout.*
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

/**
 * 3X3 频道网格：参数 columnInfo 为栏目的 JSON，格子是栏目下的条目；点一格用播放页播放它的 url
 */
class RadioTvChannelGridFragment : BaseFragment() {

    private val mAdapter = AllProviderMutiRcAdapter<NewsEntity>(ArrayList())

    private val columnsInfo by lazy {
        // A missing argument parses "{}", which gives a ColumnsInfo without an id, so the request
        // then sends an empty columnId.
        Gson().fromJson(arguments?.getString("columnInfo") ?: "{}", ColumnsInfo::class.java)
    }

    override fun getLayoutId() = R.layout.swp_rc_layout

    override fun initView() {
        mainRc.layoutManager = GridLayoutManager(context, 3)
        mAdapter.bindToRecyclerView(mainRc)
        mainSwp.setOnRefreshListener { loadData() }
        // If the adapter has no provider for this type, no listener is set and taps do nothing.
        mAdapter.getItemProvider(CHANNEL_ITEM_TYPE)?.providerItemClick =
            XHLBaseItemProvider.OnProviderItemClick { _, position, _ ->
                val channel = mAdapter.data.getOrNull(position) ?: return@OnProviderItemClick
                // The player opens with the item's url and title.
                Router.with(context).host("video").path("video.normalplayeractivity")
                    .putString("url", channel.url).putString("title", channel.title).forward()
            }
    }

    override fun loadData() {
        RetrofitUtil.createRequest(NewsRequest::class.java)
            .getNewsList(HashMap<String, Any?>().also {
                it["isCarousel"] = "0"
                it["columnId"] = columnsInfo?.id ?: ""
                it["v"] = "4"
                // The cursor fields are always empty, so every load asks for the first page and a
                // refresh replaces the grid rather than extending it.
                it["lastId"] = ""
                it["lastSortNo"] = ""
                it["lastOnlineTime"] = ""
            })
            .request(object : HttpCallBack<CustomResponse<ListNewsResponse>>() {
                override fun onSuccess(response: Response<CustomResponse<ListNewsResponse>>?) {
                    // Refreshing stops before the data check, so the spinner ends even when the
                    // body holds no news list; a null list keeps the old grid.
                    mainSwp?.finishRefresh()
                    val news = response?.body()?.data?.news ?: return
                    news.forEach { it.rcItemType = CHANNEL_ITEM_TYPE }
                    mAdapter.setNewData(news.toMutableList())
                }

                override fun onFailed(failedMsg: String?) {
                    // On failure the grid keeps its previous items.
                    mainSwp?.finishRefresh()
                }
            }, context)
    }

    companion object {
        /**
         * Must equal RadioTvChannelItemProvider's view type (29) for items to be bound by that
         * provider.
         */
        const val CHANNEL_ITEM_TYPE = 29
    }
}
