/*
 * Shows a media column built from two network calls. loadData triggers the refresh layout's auto
 * refresh after a delay from Configs, and the refresh calls getList. getList launches a coroutine
 * on the MainScope that requests the carousel and the all-media list for the current column, then
 * clears the adapter and adds at most two header-style entries. initView must run before loadData
 * so the adapter and the refresh listener are attached. onDestroyView cancels coroutines still
 * running on the scope.
 */
package com.teltavia.newscomponet.fragment

import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.entity.NewsListEntity
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.fragmentgenerator.BaseGenerateFragment
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.newscomponet.R
import com.teltavia.newscomponet.request.NewsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AllMediaFragment : BaseGenerateFragment() , OnRefreshListener {

    val showCategoryTitleStr: String by lazy {
        StringUtils.getString(R.string.media_column_title)
    }

    override var mCustomLayoutRes: Int = R.layout.fragment_all_media_layout

    val mAdapter by lazy {
        AllProviderMutiRcAdapter<NewsListEntity<XHLMultiRcItemEntity>>(mutableListOf())
    }

    val mScope by lazy {
        MainScope()
    }

    val request: NewsRequest by lazy {
        RetrofitUtil.createRequest(NewsRequest::class.java)
    }

    override fun initView() {
        // Wiring happens only when the fragment has a view, so requireView cannot throw inside the
        // block.
        view?.let {
            requireView().findViewById<RecyclerView>(R.id.mainRc).adapter = mAdapter
            val swp = requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)
            swp.setOnRefreshListener(this)
        }
    }

    override fun loadData() {
        val swp = requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)
        swp?.autoRefresh(Configs.getAutoRefreshDelay())
    }

    private fun getList() {
        mScope.launch(Dispatchers.Main)  {

            //轮播图
            val carouselRequest = request.getNewsList(linkedMapOf(
                    "isCarousel" to true,
                    "columnId" to (mColumnsInfo?.id?:""),
                    "v" to "4",
                    "lastId" to "",
                    "lastSortNo" to "",
                    "lastOnlineTime" to ""
            )).asyncRequest()

            val allMediaRequest = request.getAllMediaList(mColumnsInfo?.templetCode?:"").asyncRequest()

            //重置
            requireView().findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.finishRefresh()

            val mList = mutableListOf<NewsListEntity<XHLMultiRcItemEntity>>()

            //清空
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()

            // A null response or an empty carousel list adds no carousel entry.
            // setGetRcItemTypeByListViewType(true) makes the entry's list view type 4 choose its
            // layout.
            carouselRequest?.body()?.data?.carousels?.let {
                if (it.isNotEmpty()) {
                    val newsListEntity = NewsListEntity<XHLMultiRcItemEntity>().apply {
                        this.setGetRcItemTypeByListViewType(true)//轮播图特殊头布局
                        this.setObject(it)
                        this.setListViewType(4)
                    }
                    mList.add(newsListEntity)
                }
            }

            allMediaRequest?.body()?.data?.dataList?.let {
                if (it.isNotEmpty()) {
                    // The media entry carries showCategoryTitleStr as its column name. Like the
                    // carousel, it is added only when the list is non-empty.
                    val newsListEntity = NewsListEntity<XHLMultiRcItemEntity>().apply {
                        this.setGetRcItemTypeByListViewType(true)
                        this.setColumnName(showCategoryTitleStr)
                        this.setListViewType(41218)
                        this.setObject(it)
                    }
                    mList.add(newsListEntity)
                }
            }
            // mList holds zero to two entries, with the carousel first. For example, if both lists
            // are non-empty, two rows are added in that order.
            mAdapter.addData(mList)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getList()
    }

    override fun onDestroyView() {
        // cancelChildren leaves the lazily created scope usable, so a recreated view can refresh
        // again through the same mScope.
        mScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
