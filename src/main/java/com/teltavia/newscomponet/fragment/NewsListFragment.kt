/*
 * Shows a paged news list for one column inside a pull-to-refresh layout, feeding each page of
 * NewsEntity items into a multi-provider adapter. onCreate reads the column and display options
 * from the arguments, initView picks the layout manager, binds the adapter and registers the
 * refresh and load-more listeners, and loadData starts an automatic refresh. Refresh clears the
 * lastId/lastSortNo cursor before requesting, while load-more reuses it. Each non-empty response
 * moves the cursor to the page's last item. The cursor fields are the state shared between the
 * listeners and the network callback.
 */
package com.teltavia.newscomponet.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.config.ProviderCons
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.GridSpaceItemDecoration
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.rcprovider.NewsItemBaseProvider
import com.teltavia.newscomponet.rcprovider.NewsVideoItemProvider
import com.teltavia.videocomponet.request.VideoRequest
import com.teltavia.videocomponet.responseentity.ListNewsResponse
import kotlinx.android.synthetic.main.swp_rc_layout.*
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

class NewsListFragment :
    BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds every loaded page: a first page replaces its data, and later pages are appended.
     */
    private val mNewsAdapter: AllProviderMutiRcAdapter<NewsEntity> =
        AllProviderMutiRcAdapter(ArrayList())

    /**
     * Column sent with every list request; a column object in the arguments overrides this value
     * with its own id.
     */
    private var columnId = ""

    /**
     * Also controls view counts: a viewCountType of 0, or no column object at all, makes the news
     * providers show them.
     */
    private var columnsInfo: ColumnsInfo?= null

    private var columnItem = ""

    private var templateCode = ""

    /**
     * Paging cursor: empty means the next request is a first page, otherwise it holds the id of
     * the last item received.
     */
    private var lastId = ""

    private var lastSortNo = ""

    /**
     * Returned by getLayoutId, so an argument override takes effect before inflation; a
     * replacement layout still needs the mainSwp and mainRc ids that the synthetic view references
     * use.
     */
    private var customLayoutRes = R.layout.swp_rc_layout

    /**
     * Default is 16dp in pixels; an argument value replaces it as a raw pixel count with no dp
     * conversion.
     */
    private var gridSpace = SizeUtils.dp2px(16f)

    // 0: linear list, 1: two-column grid
    private var layoutType = 0

    /**
     * Applied in initView to the provider registered for view type 11, if that provider shows
     * video items.
     */
    private var newsVideoItemRes = R.layout.rc_item_news_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are optional, and each missing key keeps the field's current default.
        arguments?.apply {
            columnId = getString("radiotv.tvfragment.colunm.id", "")
            columnsInfo = getSerializable("news.newslistfragment.column.obj") as? ColumnsInfo
            columnsInfo?.let {
                columnId = it.id
            }
            customLayoutRes =
                getInt("news.newslistfragment.res.layout", customLayoutRes)
            gridSpace =
                getInt("news.newslistfragment.gridspace", gridSpace)
            layoutType =
                getInt("news.newslistfragment.layoutmanagertype", layoutType)
            newsVideoItemRes =
                getInt("news.newsvideo.item.res.layout", newsVideoItemRes)
        }
    }


    override fun loadData() {
        // The auto refresh goes through the registered OnRefreshListener, so the first page loads
        // via onRefresh.
        mainSwp.autoRefresh(Configs.getAutoRefreshDelay())
    }

    override fun getLayoutId() = customLayoutRes

    override fun initView() {
        context?.apply {
            // Any layoutType other than 0 or 1 leaves the RecyclerView without a layout manager.
            when (layoutType) {
                0 -> {
                    mainRc.layoutManager = LinearLayoutManager(this)
                }
                1 -> {
                    mainRc.layoutManager = GridLayoutManager(this, 2)
                    mainRc.addItemDecoration(GridSpaceItemDecoration(gridSpace).apply {
                        this.endFromSize = 0
                    })
                }
            }
            mNewsAdapter.bindToRecyclerView(mainRc)
            mainSwp.setOnRefreshListener(this@NewsListFragment)
            mainSwp.setOnLoadMoreListener(this@NewsListFragment)
            // The layout is swapped only when the type-11 provider is a NewsVideoItemProvider; any
            // other provider is left alone.
            val findProvider40 = mNewsAdapter.getItemProvider(11)
            //设置视频布局
            if (findProvider40 is NewsVideoItemProvider<*>) {
                (findProvider40).itemLayoutRes =
                    newsVideoItemRes
            }



        }

        // Runs even when context is null, so view-count visibility is set on every provider in the
        // news provider array.
        mNewsAdapter.getItemProviderListByTypeArr(ProviderCons.NewsItemCons.NEWS_ITEM_PROVIDER_ARR)
            ?.forEach {
                (it as NewsItemBaseProvider<Any>).isShowViewCount = (columnsInfo?.viewCountType ?: 0) == 0
            }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing the cursor makes the response handler replace the list rather than append to
        // it.
        lastId = ""
        lastSortNo = ""
        initNewsData()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Keeps the cursor, so the request asks for the items after the last one already shown.
        initNewsData()
    }


    private fun initNewsData() {
        showLoadingProgress()
        RetrofitUtil.createRequest(VideoRequest::class.java)
            .getVideoList(HashMap<String, Any>().also {
                it["isCarousel"] = true
                it["columnId"] = columnId
                it["businessValue"] = ""
                it["unionValue"] = ""
                it["lastId"] = lastId
                it["lastSortNo"] = lastSortNo
                it["v"] = "4"
                it["lastOnlineTime"] = ""
            })
            .request(object : HttpCallBack<CustomResponse<ListNewsResponse>>() {
                override fun onSuccess(response: Response<CustomResponse<ListNewsResponse>>) {
                    dismissLoadingProgress()
                    // Both loading states are closed because one callback serves refresh and
                    // load-more alike.
                    mainSwp.finishLoadMore()
                    mainSwp.finishRefresh()
                    // A null response body throws here, while null data or news takes the empty
                    // branch below.
                    val news = response.body()!!.data?.news
                    if (news?.isNotEmpty() == true) {

                        val result = (response.body()!!.data!!.news?.apply {
                            forEach {
                                // Each item is flagged so the adapter takes its view type from the
                                // item's list view type.
                                it.isGetRcItemTypeByListViewType = true
                            }
                        }?.toList())
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.teltavia.basecomponet.entity.NewsEntity>")
                        val lastNewsId = result.last().id.toString()
                        // If the page ends on the same id as the current cursor, it repeats the
                        // last page and is dropped, leaving the list and cursor unchanged.
                        if (lastNewsId == lastId) {
                            return
                        }
                        // Example: a refresh with lastId "" calls setNewData and stores the last
                        // item's id, say "105"; the next load-more sends lastId "105" and appends.
                        if (TextUtils.isEmpty(lastId)) {
                            mNewsAdapter.setNewData(result)
                        } else {
                            mNewsAdapter.addData(result)
                        }

                        lastSortNo = result[result.size - 1].sortNo.toString()
                        lastId = lastNewsId
                    } else {
                        // An empty first page clears the list, while an empty later page keeps the
                        // items already shown.
                        if (TextUtils.isEmpty(lastId)) {
                            mNewsAdapter.setNewData(null)
                        }
                    }


                }

                // The cursor is left unchanged on failure, so the next load-more asks for the same
                // page again.
                override fun onFailed(failedMsg: String) {
                    mainSwp.finishLoadMore()
                    mainSwp.finishRefresh()
                    dismissLoadingProgress()
                }

            }, context)
    }
}
