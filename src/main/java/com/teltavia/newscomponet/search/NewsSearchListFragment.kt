/*
 * Shows paged news search results in a refreshable list. getSearchList, which is called from
 * outside or by the refresh and load-more gestures, requests a page using the current title, sort
 * type and lastId cursor. Its callback either replaces or appends items and then advances the
 * cursor. requestSeq tags each request so that only the newest response changes the list.
 * responseEnd stops the spinner and both refresh indicators after each outcome. mAdapter stays
 * null until initView runs, so list updates made before that do nothing.
 */
package com.teltavia.newscomponet.search

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.NewsComponentConfigs
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.request.NewsRequest
import retrofit2.Response

class NewsSearchListFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {
    private var title: String = ""
    private var sortType: String = "0"
    /**
     * Paging cursor holding the id of the last loaded item. A blank value means the next request
     * fetches the first page.
     */
    private var lastId: String = ""
    private var mAdapter: AllProviderMutiRcAdapter<XHLMultiRcItemEntity>? = null
    /**
     * Incremented once per request. Each callback keeps its own copy and compares it with this
     * field to tell whether a newer request has replaced it.
     */
    private var requestSeq = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            title = this.getString("searchTitle", "")
            // When the argument is absent, the current default "0" is kept.
            sortType = this.getString("searchSortType", sortType)
        }
    }

    override fun initView() {
        context?.apply {
            requireView().findViewById<RecyclerView>(R.id.mainRc).run {
                layoutManager = LinearLayoutManager(this@apply)
            }
            mAdapter = AllProviderMutiRcAdapter(mutableListOf())
            mAdapter?.bindToRecyclerView(requireView().findViewById(R.id.mainRc))
            requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)
                .setOnLoadMoreListener(this@NewsSearchListFragment)
            requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)
                .setOnRefreshListener(this@NewsSearchListFragment)
        }
    }

    override fun loadData() {}

    override fun getLayoutId(): Int {
        return R.layout.swp_rc_layout
    }

    fun clearAll() {
        lastId = ""
        mAdapter?.setNewData(null)
    }

    /**
     * With isClear true, a new search starts from an empty list and cursor. With false, paging
     * continues from the current lastId.
     */
    fun getSearchList(title: String, sortType: String, isClear: Boolean = true) {
        //新闻搜索
        this.title = title;
        this.sortType = sortType;
        if (isClear) {
            lastId = ""
            mAdapter?.setNewData(null)
        }
        val request =
            RetrofitUtil.createRequest<NewsRequest>(NewsRequest::class.java).getSearchNewsList(
                title,
                lastId,
                sortType
            )
        // The full-screen spinner is shown only for the first page. Later pages rely on the
        // load-more indicator.
        if (lastId.isBlank()) {
            showLoadingProgress()
        }
        val seq = ++requestSeq
        request.request(
            object : HttpCallBack<CustomResponse<CustomListResponse<NewsEntity>>>() {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<NewsEntity>>>?) {
                    // A response from a superseded request is ignored; the newer request stops
                    // the indicators.
                    if (seq != requestSeq) return
                    // Runs before any later early return so the spinner, refresh and load-more
                    // indicators always stop.
                    responseEnd()
                    // A null data field or an empty dataList is handled by the else branch below.
                    if (response?.body()!!.data != null && !response.body()!!.data!!.dataList.isNullOrEmpty()) {
                        val dataList = response.body()!!.data!!.dataList
                        val newLastId = dataList.last().id.toString()
                        // A page ending on the same id as the cursor repeats the previous page, so
                        // it is dropped rather than appended twice.
                        if (newLastId == lastId) {
                            return
                        }
                        for (item in dataList) {
                            // Each item's view type is set before it reaches the adapter, which
                            // picks the item's layout from that type.
                            item.rcItemType =
                                NewsComponentConfigs.getItemProviderType("", item, "")
                        }
                        // An empty cursor marks the first page, so the list is replaced. A
                        // non-empty cursor means the page is appended.
                        if (TextUtils.isEmpty(lastId)) {
                            mAdapter?.setNewData(dataList)
                        } else {
                            mAdapter?.addData(dataList)
                        }
                        lastId = newLastId
                    } else {
                        // On the first page, an empty result clears the list and shows a
                        // no-results toast. On a later page it only ends paging.
                        if (TextUtils.isEmpty(lastId)) {
                            mAdapter?.setNewData(null)
                            ToastUtils.showLong("没有相关新闻")
                        }
                    }
                }

                // lastId and the list are left unchanged, so the next load-more asks for the same
                // page again.
                override fun onFailed(failedMsg: String?) {
                    responseEnd()
                }
            },
            context
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only when both the title and the cursor are blank is there nothing to page. In that case
        // a prompt is shown and the indicator is stopped after one second.
        if (title.isBlank()) {
            if (lastId.isBlank()) {
                ToastUtils.showLong("请输入搜索内容")
                Handler().postDelayed({
                    responseEnd()
                }, 1000)
                return
            }
        }
        getSearchList(title, sortType, false)
    }

    private fun responseEnd() {
        dismissLoadingProgress()
        // Returns early if the fragment's view no longer exists when the callback arrives.
        val swp = view?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp) ?: return
        swp.finishLoadMore()
        swp.finishRefresh()
        KeyboardUtils.hideSoftInput(swp)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (title.isBlank()) {
            ToastUtils.showLong("请输入搜索内容")
            Handler().postDelayed({
                responseEnd()
            }, 1000)
            return
        }
        lastId = ""
        getSearchList(title, sortType, true)
    }
}
